/*
 * Builds the catalogue screen from a two-page pager and a filter field. Position 0 is a Tab1, the
 * other page a Tab2, and each page title comes from a string resource. Every change to the field's
 * text is passed whole to loadData of each of those tabs the fragment manager currently holds, so
 * both pages narrow together.
 */
package net.prirenia.pddroadsignquiz;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Sign catalogue: the signs by group (Tab1) and all signs (Tab2) in two tabs, narrowed by the
 * text typed in the filter field.
 */
public class CatalogueActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalogue);
        ViewPager viewPager = findViewById(R.id.catalogueViewPager);
        // FragmentPagerAdapter calls getItem only for a position that has no fragment yet, so each
        // page is created once and then reused.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new Tab1() : new Tab2();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.tab_groups : R.string.tab_all_signs);
            }
        });

        EditText filterEditText = findViewById(R.id.filterEditText);
        filterEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // обе вкладки загружают знаки заново по введенному тексту
                for (Fragment tab : getSupportFragmentManager().getFragments()) {
                    if (tab instanceof Tab1) {
                        ((Tab1) tab).loadData(s.toString());
                    } else if (tab instanceof Tab2) {
                        ((Tab2) tab).loadData(s.toString());
                    }
                }
            }
        });
    }
}
