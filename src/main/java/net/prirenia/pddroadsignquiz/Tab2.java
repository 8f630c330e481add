/*
 * Lists all road signs as one flat list. A single filtered query over every sign is ordered by
 * s_id, each row gets its small icon, and the result is shown through
 * CustomAdapterForSignsListView. Tapping a row opens SignInfoActivity for that sign.
 */
package net.prirenia.pddroadsignquiz;

import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Tab2 extends Fragment implements IConst{
    private ListView allSignsListViewWithoutGroups;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab2, container, false);
        allSignsListViewWithoutGroups = view.findViewById(R.id.allSignsListViewWithoutGroups);
        // The empty filter becomes the pattern "%%", which matches every sign with a non-null
        // number or name.
        loadData(""); // загрузка данных в список с условием отбора, в данном случае идет загрузка всех данных без условий

            allSignsListViewWithoutGroups.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent openSignInfoActivity = new Intent(Tab2.this.getContext(), SignInfoActivity.class);
                        TextView signNumberTextView = view.findViewById(R.id.signNameInListRowDetailsTextView);
                        // The id comes from the hint of the row's name TextView and is passed as
                        // the s_id extra.
                        openSignInfoActivity.putExtra("s_id", signNumberTextView.getHint());
                        startActivity(openSignInfoActivity);
            }
        });
        return view;
    }

    // функция загрузки данных в ListView
    public void loadData(String textFilter) {
        ArrayList<Sign> signs = new ArrayList<Sign>(); // массив для хранения информации о дорожных знаках
        AssetManager assetManager = getActivity().getAssets();
        ExternalDbOpenHelper dbOpenHelper=new ExternalDbOpenHelper(getContext(),"rus_road_sign_info9.db");
        SQLiteDatabase db=dbOpenHelper.openDataBase();
        // Same matching rule as Tab1, except that it is not limited to a group. "%" + filter + "%"
        // is tested against both number and name.
        Cursor cursor=db.query("Sign",new String[]{"s_id, s_number, s_name"},"s_number LIKE ? OR s_name LIKE ?",
                new String[]{"%"+textFilter+"%","%"+textFilter+"%"},null,null,"s_id");
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            do {
                Drawable drawable = null;
                try {
                    // The id is read as text here, so id 7 opens "small_signs/7.png".
                    InputStream is = assetManager.open("small_signs/" + cursor.getString(0) + ".png");
                    drawable = Drawable.createFromStream(is, null);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // If the icon failed to load, drawable is still null and the sign is added without
                // an icon. The label is the number and the trimmed name joined by a space.
                signs.add(new Sign(cursor.getInt(0), cursor.getString(1) + " " + cursor.getString(2).trim(), drawable));
            } while (cursor.moveToNext());
        }
        cursor.close();
        dbOpenHelper.close();
        // Each call replaces the list's adapter with one built from the fresh results.
        CustomAdapterForSignsListView adapter = new CustomAdapterForSignsListView(signs, getContext());
        allSignsListViewWithoutGroups.setAdapter(adapter);
    }

}
