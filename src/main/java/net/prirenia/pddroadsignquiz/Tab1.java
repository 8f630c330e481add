/*
 * Lists road signs in an expandable list grouped by the database's sign groups. loadData reads the
 * groups ordered by g_id, then runs one filtered sign query per group, attaching each sign and its
 * small icon. It drops groups left with no signs and installs a fresh adapter. Tapping a child row
 * opens SignInfoActivity for that sign.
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
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Tab1 extends Fragment implements IConst{
    /**
     * Receives a new adapter on every loadData call.
     */
    private ExpandableListView listView;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab1, container, false);
        listView = view.findViewById(R.id.signsExpandableListView);
        loadData(""); // загрузка данных в список с условием отбора, в данном случае идет загрузка всех данных без условий
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent openSignInfoActivity = new Intent(Tab1.this.getContext(), SignInfoActivity.class);
                TextView signNumberTextView = v.findViewById(R.id.signNameInListRowDetailsTextView);
                // The sign id is taken from the hint of the row's name TextView. It becomes the
                // s_id extra that SignInfoActivity reads.
                openSignInfoActivity.putExtra("s_id", signNumberTextView.getHint());
                startActivity(openSignInfoActivity);
                // Returning false reports the click as not consumed.
                return false;
            }
        });
        return view;
    }

    // функция загрузки данных в ExpandableListView
    public void loadData(String textFilter) {
        // загразка данных по группам
        ArrayList<Group> groups = new ArrayList<>();
        ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(getContext(), "rus_road_sign_info9.db");
        SQLiteDatabase db = dbOpenHelper.openDataBase();
        // The table name is quoted because GROUP is an SQL keyword.
        Cursor cursor = db.query("\"Group\"", new String[]{"g_id, g_name"}, null, null, null, null, "g_id");
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            do {
                // Ordering by g_id fixes the order in which groups appear in the list.
                Group group = new Group(cursor.getInt(0), cursor.getString(1));
                groups.add(group);
            } while (cursor.moveToNext());
        }
        cursor.close();
        //загрузка данных по знакам в группах
        AssetManager assetManager = getActivity().getAssets();
        for (int i = 0; i < groups.size(); i++) {
            // The filter is wrapped in % on both sides, so "3.1" becomes "%3.1%" and matches any
            // number or name containing it. The empty filter becomes "%%" and matches any non-null
            // value.
            Cursor signCursor = db.query("Sign", new String[]{"s_id, s_number, s_name"}, "g_id = ? AND (s_number LIKE ? OR s_name LIKE ?)",
                    new String[]{String.valueOf(groups.get(i).getGroupID()),"%"+textFilter+"%","%"+textFilter+"%"}, null, null, "s_id");
            signCursor.moveToFirst();
            if (!signCursor.isAfterLast()) {
                do {
                    Sign sign = new Sign(signCursor.getInt(0), signCursor.getString(1) + " " + signCursor.getString(2).trim());
                    try {
                        // Icons are looked up by numeric sign id, for example id 12 opens
                        // "small_signs/12.png".
                        InputStream is = assetManager.open("small_signs/" + sign.getId() + ".png");
                        Drawable drawable = Drawable.createFromStream(is, null);
                        is.close();
                        groups.get(i).childrenDrawable.add(drawable);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    groups.get(i).children.add(sign);
                } while (signCursor.moveToNext());
            }
            signCursor.close();
        }
        //стираем пустые группы, когда по критериям отбора в группе нет записей
            for (int i=groups.size()-1;i>=0;i--) {
                // The loop walks backwards so that removing an entry does not shift the indexes
                // still to be checked. For example, with groups 0, 1 and 2 where 1 is empty,
                // removing 1 leaves 0 unchanged.
                if (groups.get(i).children.size()==0) {
                    groups.remove(i);
                }
            }
        // Closed only after every cursor from this database has been closed.
        dbOpenHelper.close();
        MyExpandableListAdapter adapter = new MyExpandableListAdapter(getActivity(), groups);
        listView.setAdapter(adapter);
    }
}
