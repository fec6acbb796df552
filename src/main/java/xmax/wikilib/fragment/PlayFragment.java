/*
 * Shows a single play tile; tapping it asks the host activity to run the ad step and then open a
 * game with a null path. The host activity must implement GameActionListener, since onAttach casts
 * it directly and throws ClassCastException otherwise. The icon variant comes from an integer
 * resource, so each build can pick its own.
 */
package xmax.wikilib.fragment;

import android.content.Context;
import android.view.View;

import xmamx.library.callback.ActionCallback;

import xmax.wikilib.BR;
import xmax.wikilib.R;
import xmax.wikilib.callback.GameActionListener;
import xmax.wikilib.databinding.WlFragPlayBinding;

public class PlayFragment extends BaseFragment {

    GameActionListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set before initView runs, so the click handler below can rely on it.
        listener = (GameActionListener) getActivity();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wl_frag_play;
    }

    @Override
    protected void initView() {
        WlFragPlayBinding binding = (WlFragPlayBinding) getBinding();
        binding.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.runAfterAd(new ActionCallback() {
                    @Override
                    public void onAction() {
                        listener.openGame(null);
                    }
                });
            }
        });
        // Passes the configured icon type into the layout's playing variable.
        binding.setVariable(BR.playing, getResources().getInteger(R.integer.wl_config_play_icon_type));
    }
}
