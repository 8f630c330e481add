package net.prirenia.pddroadsignquiz;

import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.github.chrisbanes.photoview.PhotoView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows one sign image with zoom, titled with the sign's name. It expects the string extra "s_id".
 */
public class ScaledImageViewer extends AppCompatActivity implements IConst {

    PhotoView photoView;
    private String s_id;    // id масштабируемого знака

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scaled_image_viewer);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);                 // действие "Назад" отображается в ActionBar
        ab.setDisplayShowHomeEnabled(true);                 // значок приложения отображен в ActionBar

        // получает id знака из Intent
        // The same id serves as the asset file name and as the value in the name query.
        s_id = getIntent().getStringExtra("s_id");

        // настройка PhotoView
        photoView = findViewById(R.id.photoView);
        AssetManager assets = getAssets(); // получение AssetManager
        try
        {
            // получение и загрузка файла в ImageView
            InputStream stream = assets.open("signs/" + s_id + ".png");
            Drawable drawable = Drawable.createFromStream(stream, null);
            stream.close();
            photoView.setImageDrawable(drawable);
        }
        catch (IOException exception)
        {
            Log.e("PDDRoadSignQuiz", "ОШИБКА ЗАГРУЗКИ ", exception);
        }

        // для добавления в Title корректной подписи знака
        ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(this, "rus_road_sign_info9.db");
        SQLiteDatabase database = dbOpenHelper.openDataBase();
        // If several rows match, the title takes the last one. If none match, the title is empty.
        Cursor cursor = database.query("Sign", new String[] {"s_name"}, "s_id LIKE ?", new String[] {s_id}, null, null, null);
        String header_name = "";
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            do {
                header_name = cursor.getString(0).trim();
            } while (cursor.moveToNext());
        }
        cursor.close();
        setTitle(header_name);

        // The database is opened only for this lookup and closed right after it.
        dbOpenHelper.close();
    }

    // кнопка назад на панели ActionBar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Home closes the activity, and the item is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
