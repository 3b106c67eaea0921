// Stand-in for the RongCloud IM library (io.rong.imlib), not served by a registry: a discussion group (id, name,
// creator, members) kept by the in-process RongIMClient.
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

public class Discussion {
    private final String id;
    private String name;
    private final String creatorId;
    private final boolean isOpen;
    private final List<String> memberIdList;

    public Discussion(String id, String name, String creatorId, boolean isOpen, List<String> memberIdList) {
        this.id = id;
        this.name = name;
        this.creatorId = creatorId;
        this.isOpen = isOpen;
        this.memberIdList = new ArrayList<>(memberIdList);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreatorId() {
        return creatorId;
    }

    /** Whether members other than the creator may invite. */
    public boolean isOpen() {
        return isOpen;
    }

    public List<String> getMemberIdList() {
        return memberIdList;
    }
}
