/*
 * Inflated list of up to three setup instructions. setUp chooses the texts, and tapping anywhere
 * on the view starts the overlay service with the action "ACION_REMOVE_ALL_EXT".
 */
package launcher.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrefen.openlauncher.service.OverlayService;
import com.launcher.launcher2022.R;

import databinding.DefaultSetupStepBinding;

public class DefaultSetupStepView extends FrameLayout {
    private DefaultSetupStepBinding binding;

    public DefaultSetupStepView(Context context) {
        super(context);
        setupViews();
    }

    private void setupViews() {
        var inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = DefaultSetupStepBinding.inflate(inflater);
        addView(binding.getRoot(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OverlayService.startServiceExt(getContext(), "ACION_REMOVE_ALL_EXT");
            }
        });
    }

    /**
     * Option 1 rewrites only step 2. Option 2 rewrites steps 1 and 2 and hides step 3. Option 3
     * rewrites all three. Each "xxxxxx" in a template is replaced by the app name, and any other
     * value leaves the inflated texts unchanged.
     */
    public void setUp(int opt) {
        if (opt == 1) {
            binding.step2.setText(getContext().getString(R.string.request_default_1_step2).replace("xxxxxx", getContext().getString(R.string.app_name)));

        } else if (opt == 2) {
            binding.step1.setText(getContext().getString(R.string.request_default_2_step1).replace("xxxxxx", getContext().getString(R.string.app_name)));
            binding.step2.setText(getContext().getString(R.string.request_default_2_step2));
            binding.step3.setVisibility(GONE);

        } else if (opt == 3) {
            binding.step1.setText(getContext().getString(R.string.accessibility_enable_step1).replace("xxxxxx", getContext().getString(R.string.app_name)));
            binding.step2.setText(getContext().getString(R.string.accessibility_enable_step2).replace("xxxxxx", getContext().getString(R.string.app_name)));
            binding.step3.setText(getContext().getString(R.string.accessibility_enable_step3));
        }
    }
}
