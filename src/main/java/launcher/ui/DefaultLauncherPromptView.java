/*
 * Full-screen overlay asking the user to make this app the default launcher. The set-default
 * button asks DefaultLauncherHelper to check the current state. For result type 1 or 2 it then
 * calls setDefaultLauncher with true or false, and any other type does nothing. Cancel and a tap
 * outside the content both send the same removal action to OverlayService. A tap on the content
 * itself is swallowed.
 */
package launcher.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrefen.openlauncher.service.OverlayService;
import com.launcher.launcher2022.R;

import helper.DefaultLauncherHelper;

import databinding.DefaultLauncherPromptBinding;

public class DefaultLauncherPromptView extends FrameLayout {

    private DefaultLauncherPromptBinding binding;

    public DefaultLauncherPromptView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = DefaultLauncherPromptBinding.inflate(li);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(binding.getRoot(), lp);
        // The title resource holds the placeholder xxxxxx, which is replaced at runtime with the
        // app name.
        binding.tvTitle.setText(getContext().getString(R.string.dialog_request_default_title).replace("xxxxxx", getContext().getString(R.string.app_name)));
        binding.btnSetDefault.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DefaultLauncherHelper.checkDefaultLauncher(getContext(), new DefaultLauncherHelper.DefaultLauncherListener() {
                    @Override
                    public void onResult(int type) {
                        // The result arrives through a callback, so the flag passed to
                        // setDefaultLauncher depends only on the type reported: true for 1 and
                        // false for 2.
                        if (type == 1) {
                            DefaultLauncherHelper.setDefaultLauncher(getContext(), true);
                        } else if (type == 2) {
                            DefaultLauncherHelper.setDefaultLauncher(getContext(), false);
                        }
                    }
                });
            }
        });
        binding.btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // OverlayService matches on this action string, so both removal paths must pass
                // exactly the same value.
                OverlayService.startServiceExt(getContext(), "ACION_REMOVE_ALL_EXT");
            }
        });
        binding.content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // consumes taps so they do not reach the views behind
            }
        });
        binding.viewOutside.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the area around the content dismisses the overlay in the same way as
                // cancel.
                OverlayService.startServiceExt(getContext(), "ACION_REMOVE_ALL_EXT");
            }
        });
    }
}
