/*
 * Robolectric tests of the catalogue screen, checked against queries on the same sign database:
 * the rows of both tabs, filtering, and opening a sign's card and its zoomed image. Rows are read
 * by asking the adapters to build each view afresh, so the checks see the text a user would see.
 */
package net.prirenia.pddroadsignquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    private static String rowText(View row) {
        return ((TextView) row.findViewById(R.id.signNameInListRowDetailsTextView)).getText().toString();
    }

    /** Tab2's rows as shown. */
    private static List<String> allSigns(Activity catalogue) {
        ListView list = catalogue.findViewById(R.id.allSignsListViewWithoutGroups);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a new row, so no recycled view can
            // carry another sign's text.
            rows.add(rowText(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    /** Tab1's rows as shown: each group's name, then its signs. */
    private static List<String> signsByGroup(Activity catalogue) {
        ExpandableListView list = catalogue.findViewById(R.id.signsExpandableListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> rows = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            rows.add(((TextView) adapter.getGroupView(g, false, null, list).findViewById(android.R.id.text1)).getText().toString());
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                rows.add(rowText(adapter.getChildView(g, c, false, null, list)));
            }
        }
        return rows;
    }

    @Test
    public void tabsListTheSignsByGroupAndInFull() {
        CatalogueActivity catalogue = Screens.fromMainMenu(R.id.catalogueButton);
        assertEquals(Screens.query("SELECT s_number || ' ' || trim(s_name) FROM Sign ORDER BY s_id"), allSigns(catalogue));
        // Each group's name row gets s_id 0, so within its g_id it sorts ahead of that group's
        // signs as long as their ids are above zero. Group is quoted because it is an SQL keyword.
        assertEquals(Screens.query("SELECT name FROM (SELECT g_id, 0 AS s_id, g_name AS name FROM \"Group\""
                + " UNION ALL SELECT g_id, s_id, s_number || ' ' || trim(s_name) FROM Sign) ORDER BY g_id, s_id"),
                signsByGroup(catalogue));
    }

    @Test
    public void filterNarrowsBothTabsByNumberOrName() {
        CatalogueActivity catalogue = Screens.fromMainMenu(R.id.catalogueButton);
        EditText filter = catalogue.findViewById(R.id.filterEditText);

        // setText fires the activity's TextWatcher at once, and the rows are read straight after,
        // so this relies on loadData updating both tabs within that call.
        filter.setText("5.19");
        assertEquals(Screens.query("SELECT s_number || ' ' || s_name FROM Sign WHERE s_number LIKE '5.19%'"), allSigns(catalogue));
        List<String> byGroup = signsByGroup(catalogue);
        // Only one group holds signs numbered 5.19..., so the grouped tab shows that header
        // followed by the same rows as the flat tab.
        assertEquals("Знаки особых предписаний", byGroup.get(0));
        assertEquals(allSigns(catalogue), byGroup.subList(1, byGroup.size()));

        filter.setText("переход");
        // Five matching signs spread over three groups give five sign rows plus three headers.
        assertEquals(5, allSigns(catalogue).size());
        assertEquals(5 + 3, signsByGroup(catalogue).size());

        filter.setText("нет такого знака");
        // A group with no matching sign is left out entirely rather than shown as an empty header.
        assertTrue(allSigns(catalogue).isEmpty() && signsByGroup(catalogue).isEmpty());

        filter.setText("");
        assertEquals(72, allSigns(catalogue).size());
        assertEquals(72 + 8, signsByGroup(catalogue).size());
    }

    @Test
    public void rowsOpenTheSignCardAndItsImageTheZoomedSign() {
        CatalogueActivity catalogue = Screens.fromMainMenu(R.id.catalogueButton);
        ListView all = catalogue.findViewById(R.id.allSignsListViewWithoutGroups);
        // Row 13 is the fourteenth sign in s_id order and is passed with id 14; its card must show
        // sign 1.22.
        all.performItemClick(all.getAdapter().getView(13, null, all), 13, 14);
        SignInfoActivity card = Screens.next(catalogue);
        assertEquals("1.22 Пешеходный переход", ((TextView) card.findViewById(R.id.signNameTextView)).getText().toString());
        assertEquals(Screens.query("SELECT s_description FROM Sign WHERE s_id = 14").get(0),
                ((TextView) card.findViewById(R.id.descriptionTextView)).getText().toString());
        assertNotNull(((ImageView) card.findViewById(R.id.signImageView)).getDrawable());

        // Clicking the card's image opens the zoomed viewer, titled by the name without its
        // number; the home item then finishes each screen in turn.
        card.findViewById(R.id.signImageView).performClick();
        ScaledImageViewer zoomed = Screens.next(card);
        assertEquals("Пешеходный переход", zoomed.getTitle().toString());
        assertNotNull(((ImageView) zoomed.findViewById(R.id.photoView)).getDrawable());
        zoomed.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(zoomed.isFinishing());
        card.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(card.isFinishing());

        ExpandableListView byGroup = catalogue.findViewById(R.id.signsExpandableListView);
        byGroup.expandGroup(1);
        // Only group 1 is expanded, so the flat positions are 0 for group 0, 1 for group 1 and 2
        // for its first child; getFlatListPosition derives that 2.
        byGroup.performItemClick(byGroup.getExpandableListAdapter().getChildView(1, 0, false, null, byGroup),
                byGroup.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 19);
        card = Screens.next(catalogue);
        assertEquals("2.1 Главная дорога", ((TextView) card.findViewById(R.id.signNameTextView)).getText().toString());
    }
}
