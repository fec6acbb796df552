/*
 * Shows one game entry, passed as a serialized GameModel under "extra_data". initData builds an
 * HTML page from the escaped title, a views-and-size line and the entry's own content, and loads
 * it into a WebView. The WebView has JavaScript on and uses a cache folder under external cache.
 * The options menu opens the post link or downloads the ROM file, and the download item is dropped
 * when WikiSettings.isEnabled() is true.
 */
package xmax.wikilib.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import java.io.File;

import xmamx.util.FileUtils;
import xmamx.util.ShareUtils;

import xmax.wikilib.R;
import xmax.wikilib.databinding.WlActivityGameDetailBinding;
import xmax.wikilib.model.GameModel;
import xmax.wikilib.settings.WikiSettings;

public class GameDetailActivity extends BaseActivity {

    private WlActivityGameDetailBinding binding;
    private GameModel game;

    @Override
    protected int getLayoutResId() {
        return R.layout.wl_activity_game_detail;
    }

    @Override
    protected void initViews() {
        // The cast holds because getLayoutResId returns the game-detail layout; initViews runs
        // before initData, so binding is set when initData uses it.
        binding=(WlActivityGameDetailBinding)getBinding();
        setupToolbar(binding.toolbarLayout.toolbar,true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData() {
        game= (GameModel) getIntent().getSerializableExtra("extra_data");
        // With no extra there is nothing to show, so the activity closes; the return keeps the
        // WebView setup below from using a null game.
        if (game==null) {
            finish();
            return;
        }

        setTitle(game.getRomTitle());

        binding.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Title and info text are escaped by htmlText, while game.getContent() is appended
        // unescaped, so its markup is rendered.
        String titleHtml="<h2>"+ htmlText(game.getRomTitle())+"</h2> ";
        String infoHtml="<div>" + htmlText(getString(R.string.wl_views,game.getViews())+" "+game.getRomSize())+"</div>";

        try {
            binding.webView.getSettings().setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        File cacheDir=new File(getExternalCacheDir(),"webCache");
        FileUtils.ensureDir(cacheDir);
        try {
            binding.webView.getSettings().setDatabasePath(cacheDir.getAbsolutePath());
        } catch (@SuppressLint("NewApi") Exception | Error e) {
            e.printStackTrace();
        }
        binding.webView.getSettings().setAppCachePath(cacheDir.getAbsolutePath());
        binding.webView.getSettings().setAppCacheEnabled(true);

        binding.webView.setWebChromeClient(new WebChromeClient());
        // CSS prefix that keeps images and iframes within the screen width.
        String webDataWrapper="<style>img{max-width:100%;height:auto;} iframe{width:100%;}</style> ";

        // No base URL and no history URL; the joined string is read as UTF-8 HTML.
        binding.webView.loadDataWithBaseURL(null,webDataWrapper+titleHtml+infoHtml+game.getContent(),"text/html","UTF-8",null);
    }

    /**
     * String.valueOf turns null into the text "null" before escaping, so a missing field shows as
     * text and does not throw.
     */
    private static String htmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wl_game_detail_menu,menu);
        if (WikiSettings.isEnabled()) {
            try {
                menu.removeItem(R.id.wl_game_detail_menu_attachment);
            } catch (Exception e) {

            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();

        if (id==R.id.wl_game_detail_menu_comments) {
            FileUtils.openUrl(this,game.getPostLink());
        }
        else if (id==R.id.wl_game_detail_menu_attachment) {
            String gameUrl=game.getRomLink();
            // The saved file name is the ROM title plus an extension that
            // WikiSettings.getFileExtension takes from the download link.
            ShareUtils.download(this,gameUrl,getString(R.string.wl_config_post_type),game.getRomTitle()+WikiSettings.getFileExtension(gameUrl),true);
        }

        return super.onOptionsItemSelected(item);
    }
}
