/*
 * Three lists drive one another. A province tap fills the city list and clears the district list,
 * and a city tap fills the district list. The chosen Region objects are held in package-visible
 * fields. The sure button joins their names into one address and passes the three codes to the
 * listener. The region tree is read synchronously from assets in the constructor, so building the
 * view parses the whole file on the calling thread.
 */
package com.le.xuanyuantong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.le.xuanyuantong.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Province / city / district picker over the region list shipped in assets/region.json (names
 * and administrative codes). 确定 needs a province and a city; the district is optional and its
 * code is then "".
 */
public class AddressPickerView extends LinearLayout {
    private final ListView lvProvince;
    private final ListView lvCity;
    private final ListView lvDistrict;
    private final List<Region> provinces;
    /**
     * The current choices, read directly by CityPickerDialog; a change higher up sets the lower
     * ones back to null.
     */
    Region province;
    Region city;
    Region district;
    private OnAddressPickerSureListener onAddressPickerSure;

    public AddressPickerView(Context context) {
        this(context, null);
    }

    public AddressPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_address_picker, this);
        lvProvince = (ListView) findViewById(R.id.lv_province);
        lvCity = (ListView) findViewById(R.id.lv_city);
        lvDistrict = (ListView) findViewById(R.id.lv_district);
        // A missing asset stops construction with IllegalStateException; the list is kept for the
        // view's lifetime.
        provinces = readRegions(context);
        show(lvProvince, provinces);
        lvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                province = provinces.get(position);
                city = null;
                district = null;
                // The city list's rows line up with province.children, which the city tap indexes
                // by position.
                show(lvCity, province.children);
                // Passing null empties the district list, so no stale districts from another
                // province stay on screen.
                show(lvDistrict, null);
            }
        });
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the children of the province chosen last, which is the list
                // now shown.
                city = province.children.get(position);
                district = null;
                show(lvDistrict, city.children);
            }
        });
        lvDistrict.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This handler is reached only when the district list has rows, which needs
                // city.children to be non-null.
                district = city.children.get(position);
            }
        });
        findViewById(R.id.tv_picker_sure).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null city implies a province, since a city can only be tapped after a
                // province filled the list.
                if (city == null) {
                    Toast.makeText(getContext(), "请选择省份和城市", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (onAddressPickerSure != null) {
                    // With province "广东省", city "广州市" and no district, the address is "广东省广州市" and
                    // the district code is "".
                    onAddressPickerSure.onSureClick(province.name + city.name + (district == null ? "" : district.name),
                            province.code, city.code, district == null ? "" : district.code);
                }
            }
        });
    }

    public void setOnAddressPickerSure(OnAddressPickerSureListener listener) {
        onAddressPickerSure = listener;
    }

    /**
     * Rebuilds the list from region names; null or an empty list gives an empty list.
     */
    private void show(ListView list, List<Region> regions) {
        List<String> names = new ArrayList<>();
        if (regions != null) {
            for (Region r : regions) {
                names.add(r.name);
            }
        }
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_activated_1, names));
    }

    private static List<Region> readRegions(Context context) {
        try (Reader in = new InputStreamReader(context.getAssets().open("region.json"), "UTF-8")) {
            // Gson fills name, code and children by field name; a region without children in the
            // JSON gets a null list.
            return new Gson().fromJson(in, new TypeToken<List<Region>>() {
            }.getType());
        } catch (IOException e) {
            throw new IllegalStateException("region.json missing from assets", e);
        }
    }

    /**
     * One node of the region tree; a province's children are cities, and a city's children are
     * districts.
     */
    static class Region {
        String name;
        String code;
        List<Region> children;
    }

    public interface OnAddressPickerSureListener {
        void onSureClick(String address, String provinceCode, String cityCode, String districtCode);
    }
}
