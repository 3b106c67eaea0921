// Stand-in for the RongCloud IM library (io.rong.imlib), not served by a registry: the result of a public
// service query.
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

public class PublicServiceProfileList {
    private final ArrayList<PublicServiceProfile> publicServiceData;

    public PublicServiceProfileList(List<PublicServiceProfile> publicServiceData) {
        this.publicServiceData = new ArrayList<>(publicServiceData);
    }

    public ArrayList<PublicServiceProfile> getPublicServiceData() {
        return publicServiceData;
    }
}
