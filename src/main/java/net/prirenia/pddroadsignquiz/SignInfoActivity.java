/*
 * Shows one road sign in detail. The sign id arrives as the "s_id" intent extra, and loadData uses
 * it to read a picture from assets and the number, name and description from the bundled SQLite
 * database. Tapping the picture opens ScaledImageViewer with the same id. A billing processor is
 * created in onCreate and receives forwarded activity results. In onDestroy it is first asked
 * whether ads were bought and only then released, and on some closes an interstitial ad is loaded.
 */
package net.prirenia.pddroadsignquiz;

import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class SignInfoActivity extends AppCompatActivity implements IConst, BillingProcessor.IBillingHandler {
    /**
     * Sign id from the launching intent. It serves as the asset file name and as the query
     * argument, and is passed unchanged to the image viewer.
     */
    private String s_id;
    private InterstitialAd mInterstitialAd;
    /**
     * Created in onCreate and released in onDestroy. In between it answers the ad-removal purchase
     * check.
     */
    BillingProcessor bp;
    private ImageView signImageView;
    private TextView signNameTextView, descriptionTextView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_info);
        // Assumes the theme supplies an action bar, since getSupportActionBar is used without a
        // null check. The up arrow is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        s_id = getIntent().getStringExtra("s_id");
        signImageView = findViewById(R.id.signImageView);
        signImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openScaledImageViewer = new Intent(getApplicationContext(),ScaledImageViewer.class);
                openScaledImageViewer.putExtra("s_id",s_id);
                startActivity(openScaledImageViewer);
            }
        });
        signNameTextView = findViewById(R.id.signNameTextView);
        descriptionTextView = findViewById(R.id.descriptionTextView);
        // Must follow the findViewById calls, because loadData writes straight into these views.
        loadData();
        bp = BillingProcessor.newBillingProcessor(this, getString(R.string.app_license_key), this);
        bp.initialize();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The billing library returns true when the result belongs to its purchase flow. Only
        // other results go on to the default handling.
        if (!bp.handleActivityResult(requestCode, resultCode, intent)) {
            super.onActivityResult(requestCode, resultCode, intent);
        }

    }

    @Override
    public void onDestroy() {
        // nextInt(5) returns 0..4, so about one close in five tries to show an ad. A rotation
        // is no close, so it draws none.
        if (new Random().nextInt(5) == 1 && isFinishing()) {
            // Must run before bp.release below, because showInterstitialAd asks bp about the
            // purchase.
            showInterstitialAd();
        }
        if (bp != null) {
            bp.release();
        }
        super.onDestroy();
    }

    /**
     * These four callbacks are empty. They exist only because the class implements the billing
     * handler interface.
     */
    @Override
    public void onBillingInitialized() {
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen. super is still called afterwards.
        if (item.getItemId() == android.R.id.home){
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private void loadData() {
        AssetManager assetManager = getAssets();
        //вытаскиваем картинку дорожного знака
        // For example, s_id "5" opens "signs/5.png". If it fails, the error is logged and the
        // image stays empty.
        try {
            InputStream is = assetManager.open("signs/" + s_id + ".png");
            Drawable signImage = Drawable.createFromStream(is, null);
            is.close();
            signImageView.setImageDrawable(signImage);
        } catch (IOException e) {
            Log.e("PDDRoadSignQuiz", "ОШИБКА ЗАГРУЗКИ ", e);
        }
        // загружаем информацию о выбраном дорожном знаке из локальной БД
        String signNumber="", signName="", signDescription="";
        // The same database file name is used by Tab1 and Tab2.
        ExternalDbOpenHelper dbOpenHelper=new ExternalDbOpenHelper(SignInfoActivity.this,"rus_road_sign_info9.db");
        SQLiteDatabase db = dbOpenHelper.openDataBase();
        // The three column names are passed as one comma-separated string, and this still yields
        // three result columns, read below as indexes 0 to 2.
        Cursor cursor=db.query("Sign",new String[]{"s_number, s_name, s_description"},"s_id LIKE ?",new String[]{s_id},null,null,null);
        cursor.moveToFirst();
        // Each matching row overwrites the three strings, so if several rows match, the last one
        // is shown. If none match, the name view gets just a single space.
        if (!cursor.isAfterLast()) {
            do {
                signNumber=cursor.getString(0);
                signName=cursor.getString(1).trim();
                signDescription=cursor.getString(2);
            } while (cursor.moveToNext());
        }
        cursor.close();
        signNameTextView.setText(signNumber+" " + signName);
        descriptionTextView.setText(signDescription);
        dbOpenHelper.close();
    }


    private void showInterstitialAd() {
        // No ad is requested once the ad-removal product appears as purchased.
        if (!bp.isPurchased(getString(R.string.product_id_off_ads))) {
            // Built on the application context, since this activity is being destroyed.
            mInterstitialAd = new InterstitialAd(getApplicationContext());
            mInterstitialAd.setAdUnitId(getString(R.string.mobile_ads_block3_id));
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The ad is shown only when loading completes. If it never loads, nothing is
                    // shown.
                    mInterstitialAd.show();
                }
            });
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }
    }
}
