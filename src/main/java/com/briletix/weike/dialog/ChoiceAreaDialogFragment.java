/*
 * The area tree is read from the raw resource each time the dialog is created, and it drives three
 * single-choice lists. Clicking a province refills the cities from that entry's children and
 * empties the districts. Clicking a city refills the districts, and clicking a district joins the
 * three names and closes the dialog. The name lists are the same objects the adapters hold, so
 * they are changed in place and followed by notifyDataSetChanged.
 */
package com.briletix.weike.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briletix.weike.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Province / city / district picker over res/raw/area (entries are [name, [children]], districts
 * are plain names). Picking a district hands "province+city+district" to the host activity,
 * which implements AreaChoiceListener.
 */
public class ChoiceAreaDialogFragment extends DialogFragment {

    @BindView(R.id.listview1)
    ListView listView1;
    @BindView(R.id.listview2)
    ListView listView2;
    @BindView(R.id.listview3)
    ListView listView3;

    private JSONArray provinces;
    /**
     * Child entries of the chosen province; city positions index into this array.
     */
    private JSONArray cities = new JSONArray();
    private List<String> provinceNames = new ArrayList<>();
    private List<String> cityNames = new ArrayList<>();
    private List<String> districtNames = new ArrayList<>();
    /**
     * province and city stay null until picked. Their lists are empty until then, so a district
     * can only be clicked after both are set.
     */
    private String province;
    private String city;

    public interface AreaChoiceListener {
        void onAreaSelected(String result);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choice_area, null);
        ButterKnife.bind(this, view);
        provinces = readAreas();
        names(provinces, provinceNames);
        final ArrayAdapter<String> provinceAdapter = adapter(listView1, provinceNames);
        final ArrayAdapter<String> cityAdapter = adapter(listView2, cityNames);
        final ArrayAdapter<String> districtAdapter = adapter(listView3, districtNames);
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                province = provinceNames.get(position);
                // Each entry is [name, children]. For example, position 2 takes element 1 of the
                // third province entry as the city array.
                cities = provinces.optJSONArray(position).optJSONArray(1);
                names(cities, cityNames);
                // Districts of the previous city no longer apply, so they are cleared along with
                // the city selection.
                districtNames.clear();
                listView2.clearChoices();
                cityAdapter.notifyDataSetChanged();
                districtAdapter.notifyDataSetChanged();
            }
        });
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                city = cityNames.get(position);
                // Districts are plain strings rather than [name, children] pairs, so they are read
                // with optString instead of names().
                JSONArray districts = cities.optJSONArray(position).optJSONArray(1);
                districtNames.clear();
                for (int i = 0; i < districts.length(); i++) {
                    districtNames.add(districts.optString(i));
                }
                listView3.clearChoices();
                districtAdapter.notifyDataSetChanged();
            }
        });
        // The host activity must implement AreaChoiceListener or the cast fails. Names are joined
        // with no separator, so "A", "B" and "C" give "ABC".
        listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((AreaChoiceListener) getActivity()).onAreaSelected(province + city + districtNames.get(position));
                dismiss();
            }
        });
        return new AlertDialog.Builder(getActivity())
                .setTitle("选择地区")
                .setView(view)
                .create();
    }

    private ArrayAdapter<String> adapter(ListView listView, List<String> items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_activated_1, items);
        // Single-choice mode with the activated row layout keeps the picked row highlighted.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);
        return adapter;
    }

    /**
     * Element 0 of each entry is its name. The list is cleared first, so repeated calls replace
     * the names rather than append to them.
     */
    private void names(JSONArray entries, List<String> names) {
        names.clear();
        for (int i = 0; i < entries.length(); i++) {
            names.add(entries.optJSONArray(i).optString(0));
        }
    }

    private JSONArray readAreas() {
        try {
            InputStream in = getResources().openRawResource(R.raw.area);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which ends the loop. All bytes are collected
            // before one UTF-8 decode, so characters split across reads stay intact.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return new JSONArray(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            // A missing resource or malformed JSON yields an empty array, so the dialog opens with
            // empty lists.
            e.printStackTrace();
            return new JSONArray();
        }
    }
}
