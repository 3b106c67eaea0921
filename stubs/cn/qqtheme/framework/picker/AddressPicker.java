// Replacement of AndroidPicker (cn.qqtheme.framework.picker), not served by a registry: picks a
// province, city and county from a tree that fastjson fills from the region data.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class AddressPicker extends WheelPicker {
    private final ArrayList<Province> mProvinces;
    private int mSelectedProvince;
    private int mSelectedCity;
    private int mSelectedCounty;
    private NumberPicker mProvinceColumn;
    private NumberPicker mCityColumn;
    private NumberPicker mCountyColumn;
    private OnAddressPickListener mListener;

    public AddressPicker(Activity activity, ArrayList<Province> data) {
        super(activity);
        mProvinces = data;
    }

    /** Selects by names; a name that is not found selects the first entry. */
    public void setSelectedItem(String province, String city, String county) {
        mSelectedProvince = indexOf(mProvinces, province);
        mSelectedCity = mProvinces.isEmpty() ? 0 : indexOf(cities(mSelectedProvince), city);
        mSelectedCounty = mProvinces.isEmpty() ? 0 : indexOf(counties(mSelectedProvince, mSelectedCity), county);
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        mListener = listener;
    }

    @Override
    View makeCenterView() {
        mProvinceColumn = newColumn();
        mCityColumn = newColumn();
        mCountyColumn = newColumn();
        setValues(mProvinceColumn, names(mProvinces), mSelectedProvince);
        if (!mProvinces.isEmpty()) {
            setValues(mCityColumn, names(cities(mSelectedProvince)), mSelectedCity);
            setValues(mCountyColumn, names(counties(mSelectedProvince, mSelectedCity)), mSelectedCounty);
        }
        mProvinceColumn.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setValues(mCityColumn, names(cities(newVal)), 0);
                setValues(mCountyColumn, names(counties(newVal, 0)), 0);
            }
        });
        mCityColumn.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setValues(mCountyColumn, names(counties(mProvinceColumn.getValue(), newVal)), 0);
            }
        });
        return row(mProvinceColumn, mCityColumn, mCountyColumn);
    }

    @Override
    void onSubmit() {
        if (mProvinces.isEmpty()) {
            return;
        }
        mSelectedProvince = mProvinceColumn.getValue();
        mSelectedCity = mCityColumn.getValue();
        mSelectedCounty = mCountyColumn.getValue();
        if (mListener != null) {
            mListener.onAddressPicked(mProvinces.get(mSelectedProvince),
                    cities(mSelectedProvince).get(mSelectedCity),
                    counties(mSelectedProvince, mSelectedCity).get(mSelectedCounty));
        }
    }

    private List<City> cities(int province) {
        List<City> cities = mProvinces.get(province).getCities();
        if (cities == null || cities.isEmpty()) {
            // A province without cities offers itself as its city.
            City city = new City();
            city.setAreaId(mProvinces.get(province).getAreaId());
            city.setAreaName(mProvinces.get(province).getAreaName());
            cities = new ArrayList<>();
            cities.add(city);
        }
        return cities;
    }

    private List<County> counties(int province, int cityIndex) {
        City city = cities(province).get(cityIndex);
        List<County> counties = city.getCounties();
        if (counties == null || counties.isEmpty()) {
            // A city without counties offers itself as its county.
            County county = new County();
            county.setAreaId(city.getAreaId());
            county.setAreaName(city.getAreaName());
            counties = new ArrayList<>();
            counties.add(county);
        }
        return counties;
    }

    private static String[] names(List<? extends Area> areas) {
        String[] names = new String[areas.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).getAreaName();
        }
        return names;
    }

    private static int indexOf(List<? extends Area> areas, String name) {
        for (int i = 0; i < areas.size(); i++) {
            if (areas.get(i).getAreaName() != null && areas.get(i).getAreaName().equals(name)) {
                return i;
            }
        }
        return 0;
    }

    /** A region with an id and a name. */
    public abstract static class Area {
        private String areaId;
        private String areaName;

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
    }

    public static class Province extends Area {
        private ArrayList<City> cities = new ArrayList<>();

        public ArrayList<City> getCities() {
            return cities;
        }

        public void setCities(ArrayList<City> cities) {
            this.cities = cities;
        }
    }

    public static class City extends Area {
        private ArrayList<County> counties = new ArrayList<>();

        public ArrayList<County> getCounties() {
            return counties;
        }

        public void setCounties(ArrayList<County> counties) {
            this.counties = counties;
        }
    }

    public static class County extends Area {
    }

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }
}
