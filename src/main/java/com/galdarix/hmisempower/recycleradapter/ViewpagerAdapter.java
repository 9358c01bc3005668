/*
 * Groups training items by their exact "Statements" value into four buckets and shows each bucket
 * as a page, each one a Questions fragment. The constructor does all the grouping once. getItem
 * and getCount read only arrys, which holds all four buckets in heading order, so the pager has
 * four pages.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galdarix.hmisempower.fragment.training.Questions;

import org.json.JSONArray;

public class ViewpagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Headings matched case-sensitively against "Statements". The bucket at arrys[i] is shown
     * under heading arr[i].
     */
    String[] arr = {"Content", "Faculty", "General", "Text"};
    JSONArray jsonArray, contentJson = new JSONArray(), facultyJson = new JSONArray(), generalJson = new JSONArray(), textJson = new JSONArray();

    public JSONArray[] arrys = {contentJson, facultyJson, generalJson, textJson};

    public ViewpagerAdapter(FragmentManager supportFragmentManager, JSONArray jsonArray) {
        super(supportFragmentManager);
        this.jsonArray = jsonArray;
        try {
            // An item whose value matches no heading is dropped. A non-object element throws, and
            // the swallowed exception stops grouping, keeping only the items sorted before it.
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.getJSONObject(i).optString("Statements").equals(arr[0])) {
                    contentJson.put(jsonArray.getJSONObject(i));
                }
                if (jsonArray.getJSONObject(i).optString("Statements").equals(arr[1])) {
                    facultyJson.put(jsonArray.getJSONObject(i));
                }
                if (jsonArray.getJSONObject(i).optString("Statements").equals(arr[2])) {
                    generalJson.put(jsonArray.getJSONObject(i));
                }
                if (jsonArray.getJSONObject(i).optString("Statements").equals(arr[3])) {
                    textJson.put(jsonArray.getJSONObject(i));
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public Fragment getItem(int position) {

        // The bucket goes in as a JSON string because a Bundle cannot hold a JSONArray. position
        // and total let the page tell where it sits among the four.
        Bundle bundle = new Bundle();
        bundle.putString("data", arrys[position].toString());
        bundle.putInt("position", position);
        bundle.putInt("total", arrys.length);
        bundle.putString("heading", arr[position]);
        Questions page3 = new Questions();
        page3.setArguments(bundle);
        return page3;
    }

    @Override
    public int getCount() {
        return arrys.length;
    }

}
