/*
 * Pages through the images from WallpaperStorage full screen, starting at the "position" extra.
 * currentPosition starts at that extra and is updated by pageChangeListener as pages change. The
 * download menu item saves the image at currentPosition through a new WallpaperStorage, and home
 * goes back.
 */
package rs.mobile.delta.honda.app.details;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import rs.mobile.delta.honda.app.R;
import rs.mobile.delta.honda.model.ImagePagerAdapter;
import rs.mobile.delta.honda.utils.WallpaperStorage;

public class FullScreenViewActivity extends AppCompatActivity {

    protected View.OnClickListener noOpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //no op
        }
    };

    private WallpaperStorage imageStore;
    private ImagePagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Index into imageStore.listWallpapers(); it is 0 when the intent has no position extra.
     */
    private int currentPosition;

    protected void findViews() {
        viewPager = (ViewPager) findViewById(R.id.pager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fullscreen_view);
        // Must run before the adapter is set, because viewPager is null until then.
        findViews();

        imageStore = new WallpaperStorage(getApplicationContext());
        Intent i = getIntent();
        currentPosition = i.getIntExtra("position", 0);

        pagerAdapter = new ImagePagerAdapter(this, imageStore.listWallpapers());

        viewPager.setAdapter(pagerAdapter);
        // Starting the pager at currentPosition keeps the shown page and the index used for saving
        // in step from the start.
        viewPager.setCurrentItem(currentPosition);
        viewPager.addOnPageChangeListener(pageChangeListener);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.download, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case R.id.pic_download:
                WallpaperStorage wallpaperStorage = new WallpaperStorage(getApplicationContext());
                // Saves the image at currentPosition, so that field has to follow the page being
                // shown.
                wallpaperStorage.saveWallpaper(currentPosition);
                break;
            case android.R.id.home:
                this.onBackPressed();
                break;
            default:
                // Unhandled items go to the superclass; handled ones leave the switch and return
                // true.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // The only override with a body; the other two ignore scroll offsets and state.
            currentPosition = position;
        }

        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
}
