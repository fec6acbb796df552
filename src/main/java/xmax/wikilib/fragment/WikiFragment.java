/*
 * Shows game posts from a paged JSON web API in a list with pull-to-refresh and load-more. Each
 * page's posts are stored in a local database tagged with their page number, so later loads read
 * the database before the network. A worker thread fetches and parses a page, then posts the
 * result to the UI thread. The page counters and the refreshing and filterNew flags are shared
 * between the UI thread and that worker. Tapping a row opens a detail screen, the play button
 * opens a downloaded game or downloads it with a progress dialog, and a long press deletes the
 * downloaded files.
 */
package xmax.wikilib.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xmamx.util.FileUtils;
import xmamx.util.ShareUtils;
import xmamx.library.callback.ActionCallback;
import xmamx.widget.DialogCallback;
import xmamx.widget.MessageDialog;

import xmax.wikilib.R;
import xmax.wikilib.activity.GameDetailActivity;
import xmax.wikilib.adapter.WikiAdapter;
import xmax.wikilib.callback.GameActionListener;
import xmax.wikilib.databinding.WlFragWikiBinding;
import xmax.wikilib.gen.GameDatabaseMaster;
import xmax.wikilib.gen.GameModelDao;
import xmax.wikilib.model.GameModel;
import xmax.wikilib.settings.WikiSettings;

public class WikiFragment extends BaseFragment
        implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Built in initView; each request appends the page number to it.
     */
    private String baseUrl = null;
    /**
     * Set in onAttach by casting the activity, which fails with ClassCastException unless the
     * activity implements GameActionListener.
     */
    GameActionListener host;
    // For work that may end after the screen is gone, when getContext() is null.
    private Context appContext;
    private WlFragWikiBinding binding;
    WikiAdapter adapter;
    GameModelDao gameModelDao;
    /**
     * The last page shown in the list; load-more requests the page after it.
     */
    private int currentPage = 1;
    /**
     * The page the next worker thread fetches, set before each requestPage call.
     */
    private int requestPage = 1;
    /**
     * When true, loadGames skips the database and clears the stored data once new posts arrive;
     * loadGames resets it after every attempt.
     */
    private boolean refreshing = false;
    /**
     * When true, the last page is fetched again and only posts not already in the list are
     * returned; loadGames resets it after every attempt.
     */
    private boolean filterNew = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (GameActionListener) getActivity();
        appContext = context.getApplicationContext();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wl_frag_wiki;
    }

    @Override
    protected void initView() {
        // The query asks for ten posts per page in ascending date order, filtered by the
        // configured post type, and ends with "page=" so that requestPage can be appended.
        baseUrl = "https://wiki.example/faqs/wp-json/wp/v2/game?fields=id,link,content.rendered,x_metadata.wpcf-rom-title,x_metadata.wpcf-rom-image,x_metadata.wpcf-rom-link,x_metadata.wpcf-rom-size,x_metadata.views&per_page=10&filter[orderby]=date&filter[order]=asc&filter[rom]="
                + getString(R.string.wl_config_post_type) + "&page=";
        binding = (WlFragWikiBinding) getBinding();

        binding.swipeRefresh.setOnRefreshListener(this);
        binding.swipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);

        binding.recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Starts empty; requestPage fills it on the UI thread.
        adapter = new WikiAdapter(R.layout.wl_wiki_recycler_item, new ArrayList<GameModel>());
        adapter.setOnLoadMoreListener(this);
        adapter.openLoadAnimation();
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen opens only when the host runs this callback, and the row is
                // read at that point.
                host.runAfterAd(new ActionCallback() {
                    @Override
                    public void onAction() {
                        GameModel game = (GameModel) WikiFragment.this.adapter.getItem(position);
                        // If no item is found at the position, no screen is launched.
                        if (game != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("extra_data", game);
                            launchActivity(GameDetailActivity.class, bundle);
                        }
                    }
                });
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // Long-press deletion works only while WikiSettings.isEnabled returns true.
                if (!WikiSettings.isEnabled()) {
                    return;
                }
                MessageDialog dialog = new MessageDialog(getContext(), new DialogCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        // Deletes the game's directory, named by its post id, then redraws the
                        // rows so they show the removed files.
                        FileUtils.delete(WikiSettings.getExternalDir(getContext(), String.valueOf(((GameModel) baseQuickAdapter.getItem(position)).getPostId())));
                        adapter.notifyDataSetChanged();
                    }
                });
                dialog.setTitle(android.R.string.dialog_alert_title);
                dialog.showConfirm(R.string.delete_this_game_file);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only clicks on the play_game child view open a game.
                if (view.getId() == R.id.play_game) {
                    openGame((GameModel) baseQuickAdapter.getItem(position));
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Opens the database named "game-mode-db" each time the view is created.
        GameDatabaseMaster.UpgradingOpenHelper helper = new GameDatabaseMaster.UpgradingOpenHelper(getActivity(), "game-mode-db");
        GameDatabaseMaster master = new GameDatabaseMaster(helper.getWritableDb());
        gameModelDao = master.newSession().getGameModelDao();

        // The first load has refreshing false, so page 1 may come from the database.
        reload();
    }

    private void openGame(final GameModel model) {
        host.runAfterAd(new ActionCallback() {
            @Override
            public void onAction() {
                // A game already on disk is opened from its final path (flag false); otherwise it
                // is downloaded first.
                if (WikiSettings.isGameCached(getContext(), model)) {
                    host.openGame(WikiSettings.buildGamePath(getContext(), model, false));
                } else {
                    downloadGame(model);
                }
            }
        });
    }

    /**
     * Runs on the worker thread and uses appContext because the fragment may be detached by then.
     * Totals are saved from the response before the body is read. On an IOException or
     * NumberFormatException the result is null, and the response is closed in every case.
     */
    private String fetchResponse(String url) {
        String response = null;
        Response res = null;
        try {
            res = ShareUtils.executeGet(url);
            WikiSettings.saveTotals(appContext, res);
            response = res.body().string();
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
        } finally {
            if (res != null) {
                res.close();
            }
        }
        return response;
    }

    /**
     * Each post is tagged with the requested page so that findGamesByPage can return it later. A
     * null or empty response, or one that is not a JSON array, gives an empty list.
     */
    private ArrayList<GameModel> parseGames(int page, String response) {
        ArrayList<GameModel> games = new ArrayList<>();
        if (!TextUtils.isEmpty(response)) {
            JSONArray array = null;
            try {
                array = new JSONArray(response);
                // Kept across items: an unparsable size reuses the last parsed one
                long size = 512;
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject object = (JSONObject) array.get(i);
                        JSONObject xMetadata = object.getJSONObject("x_metadata");
                        JSONObject content = object.getJSONObject("content");
                        try {
                            size = Long.parseLong(xMetadata.getString("wpcf-rom-size"));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // The row id starts as null; the database assigns it on insert, or
                        // saveGame copies it from an existing row.
                        GameModel model = new GameModel(null, object.getInt("id"),
                                xMetadata.getString("wpcf-rom-title"),
                                content.getString("rendered"),
                                object.getString("link"),
                                xMetadata.getString("wpcf-rom-image"),
                                xMetadata.getString("wpcf-rom-link"),
                                FileUtils.formatSize(size),
                                xMetadata.getString("views"), page);
                        games.add(model);
                    } catch (JSONException e) { // an incomplete post is skipped, not the rest
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return games;
    }

    @Override
    public void onRefresh() {
        // Forces a network fetch of page 1, and once it succeeds the database and cache
        // directories are wiped.
        refreshing = true;
        reload();
    }

    private void reload() {
        currentPage = 1;
        requestPage = 1;
        // Load-more stays off until page 1 is shown; the UI callback turns it back on.
        adapter.setEnableLoadMore(false);
        requestPage();
    }

    /**
     * Example with a last max page of 5: if currentPage is 3, page 4 is requested. If currentPage
     * is 5 and the list holds 48 of 50 total games, page 5 is fetched again with filterNew set so
     * only unseen posts are added. In any other case loading ends.
     */
    private void loadMore() {
        if (currentPage < WikiSettings.getLastMaxPage(getContext())) {
            requestPage = currentPage + 1;
            // Pull-to-refresh is turned off while a load-more runs, so the two cannot overlap; the
            // UI callback turns it back on.
            binding.swipeRefresh.setEnabled(false);
            requestPage();
        } else if (currentPage == WikiSettings.getLastMaxPage(getContext())) {
            if (adapter.getData().size() < WikiSettings.getLastTotalGame(getContext())) {
                requestPage = currentPage;
                binding.swipeRefresh.setEnabled(false);
                filterNew = true; // filter new
                requestPage();
            } else {
                loadMoreEnd();
            }
        } else {
            loadMoreEnd();
        }
    }

    private void loadMoreEnd() {
        // An IllegalStateException from the adapter is logged instead of crashing.
        try {
            adapter.loadMoreEnd();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void loadMoreFailed() {
        try {
            adapter.loadMoreFail();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the database first, unless a refresh or filterNew fetch forces the network. Network
     * results are upserted into the database.
     */
    private ArrayList<GameModel> loadGames(int page, String url) {
        ArrayList<GameModel> games = new ArrayList<>();
        if (!refreshing && !filterNew) {
            games = findGamesByPage(page); // load from cache
        }
        if (games.isEmpty()) {
            ArrayList<GameModel> newGames = parseGames(page, fetchResponse(url));
            if (!newGames.isEmpty()) {
                // The database and cache directories are cleared only when the refresh returned
                // posts, so a failed refresh keeps the old data.
                if (refreshing) {
                    clearDatabase();
                    FileUtils.delete(appContext.getCacheDir());
                    FileUtils.delete(appContext.getExternalCacheDir());
                }
                for (GameModel game : newGames) {
                    saveGame(game);
                }
                if (filterNew) {
                    games = new ArrayList<>();
                    List<GameModel> oldGames = adapter.getData();
                    for (GameModel newGame : newGames) {
                        // Relies on GameModel equality to decide which fetched posts are already
                        // listed.
                        if (!oldGames.contains(newGame)) {
                            games.add(newGame);
                        }
                    }
                } else {
                    games = newGames;
                }
            }
        }
        // Both flags are reset after every attempt, whether it succeeded or failed.
        filterNew = false;
        refreshing = false;
        return games;
    }

    private void requestPage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // requestPage and filterNew are read on the worker thread.
                final String url = baseUrl + Integer.toString(requestPage);
                // Computed before loadGames runs, because loadGames clears filterNew.
                final boolean loadingMore = requestPage > 1 || filterNew; // filterNew may ask for page 1
                final ArrayList<GameModel> games = loadGames(requestPage, url);
                // Results are dropped if the fragment is no longer attached to an activity.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingMore) {
                                if (games.isEmpty()) {
                                    // An empty result, including a filterNew fetch that found no
                                    // unseen posts, is shown as a failed load-more.
                                    loadMoreFailed();
                                } else {
                                    adapter.addData(games);
                                    adapter.loadMoreComplete();
                                    // Clamped to the max page. For example, with a max of 5, a
                                    // filterNew fetch of page 5 moves currentPage to 6, which is
                                    // then set back to 5.
                                    currentPage++;
                                    int maxPage = WikiSettings.getLastMaxPage(appContext);
                                    if (currentPage > maxPage) {
                                        currentPage = maxPage;
                                    }
                                }
                                binding.swipeRefresh.setEnabled(true);
                            } else {
                                // A first load or refresh replaces the list, stops the spinner and
                                // turns load-more back on.
                                adapter.setNewData(games);
                                binding.swipeRefresh.setRefreshing(false);
                                adapter.setEnableLoadMore(true);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    private void clearDatabase() {
        gameModelDao.deleteAll();
    }

    /**
     * Upserts by post id. Reusing the stored row id makes update overwrite that row rather than
     * add a second row for the same post.
     */
    private GameModel saveGame(GameModel game) {
        if (game == null) {
            return null;
        } else {
            GameModel oldGame = findGameById(game.getPostId());
            if (oldGame != null) {
                game.setId(oldGame.getId());
                gameModelDao.update(game);
            } else {
                gameModelDao.insert(game);
            }
            return game;
        }
    }

    private GameModel findGameById(int postId) {
        GameModel oldModel = null;
        try {
            // Any exception from the query yields null, and saveGame then inserts a new row.
            oldModel = gameModelDao.queryBuilder().where(GameModelDao.Properties.PostId.eq(postId)).build().unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oldModel;
    }

    private ArrayList<GameModel> findGamesByPage(int page) {
        ArrayList<GameModel> gameModels = new ArrayList<>();
        try {
            gameModels.addAll(gameModelDao.queryBuilder().where(GameModelDao.Properties.Page.eq(page)).build().list());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gameModels;
    }

    private String progressText(int progress) {
        // For example, 42 is formatted into the initializing string as " 42%".
        return getString(R.string.initializing, " " + Integer.toString(progress) + "%");
    }

    private void downloadGame(final GameModel model) {
        // Shows a dialog that cannot be closed by back or an outside touch. Cancelling it cancels
        // every call on the shared client, not just this download, and deletes the game's
        // directory.
        Request req = new Request.Builder().url(model.getRomLink()).build();
        final MessageDialog dialog = new MessageDialog(getContext(), new DialogCallback() {
            @Override
            public void onCancel() {
                ShareUtils.getClient().dispatcher().cancelAll();
                FileUtils.delete(WikiSettings.getExternalDir(getContext(), String.valueOf(model.getPostId())));
            }

            @Override
            public void onConfirm() {
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(android.R.string.dialog_alert_title);
        dialog.showMessage(progressText(0));
        // The directory must exist before the temporary file is opened inside it.
        FileUtils.makeDirs(WikiSettings.getExternalDir(getContext(), String.valueOf(model.getPostId())));
        ShareUtils.getClient().newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Uses appContext because this may run after the fragment is detached. It removes
                // the game's files and dismisses the dialog.
                FileUtils.delete(WikiSettings.getExternalDir(appContext, String.valueOf(model.getPostId())));
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    if (!response.isSuccessful()) {
                        // A non-success status is thrown so that the catch below routes it to
                        // onFailure, which deletes the files.
                        throw new IOException("HTTP " + response.code());
                    }
                    is = response.body().byteStream();
                    final long total = response.body().contentLength();
                    long current = 0;
                    File tmpFile = new File(WikiSettings.buildGamePath(getContext(), model, true));
                    fos = new FileOutputStream(tmpFile);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        current += len;
                        // For example, 500,000 of 2,000,000 bytes gives 25. When the length is
                        // unknown or zero, the dialog shows 0.
                        final int percent = total > 0 ? (int) (current * 1.0f / total * 100) : 0;
                        // Posts one progress update to the UI thread for each chunk of up to 2048
                        // bytes read.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.showMessage(progressText(percent));
                            }
                        });
                    }
                    fos.flush();
                    // The file moves from the temporary path (flag true) to the final path (flag
                    // false) only after the whole body has been written.
                    tmpFile.renameTo(new File(WikiSettings.buildGamePath(getContext(), model, false)));
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            adapter.notifyDataSetChanged();
                            host.openGame(WikiSettings.buildGamePath(getContext(), model, false));
                        }
                    });
                } catch (Exception e) {
                    // Any error while writing goes through onFailure, so the files are removed and
                    // the dialog is dismissed.
                    onFailure(call, new IOException(e));
                } finally {
                    // Both streams are closed whatever happened, and errors while closing are
                    // ignored.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }
}
