/*
 * List row for a promoted app from config, with an icon, a title, a description, an action icon
 * and a divider. updateTheme tints the last three for a dark or light theme. A tap launches the
 * app if its package is installed and resolvable. Otherwise the tap opens MoreAppActivity with the
 * entry under the extra key more_app. setItem binds the data, wires the tap and then applies the
 * theme, so rebinding a row also refreshes its colors.
 */
package launcher.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.ralrefen.openlauncher.activity.MoreAppActivity;
import com.huyanh.base.dao.BaseConfig;
import com.launcher.launcher2022.R;
import com.squareup.picasso.Picasso;

import helper.AppSettings;

import databinding.MoreAppDescItemBinding;

public class MoreAppDescItemView extends FrameLayout {

    /**
     * Public, so callers can reach the child views directly.
     */
    public MoreAppDescItemBinding binding;

    public MoreAppDescItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = MoreAppDescItemBinding.inflate(li);
        LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        addView(binding.getRoot(), lp);
    }

    public void updateTheme() {
        // The dark theme uses the Dark_TextColorSec description color, the Dark_TextColor action
        // tint and a white10 divider. The light theme uses black60, Light_TextColor and black10.
        if (AppSettings.getInstance().isDarkTheme()) {
            binding.tvDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.Dark_TextColorSec));
            binding.ivAction.setColorFilter(ContextCompat.getColor(getContext(), R.color.Dark_TextColor));
            binding.divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white10));
        } else {
            binding.tvDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.black60));
            binding.ivAction.setColorFilter(ContextCompat.getColor(getContext(), R.color.Light_TextColor));
            binding.divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black10));
        }
    }

    public void setItem(BaseConfig.more_apps more_apps) {
        // A null entry leaves the row unchanged. An empty icon URL skips the load, so a reused row
        // keeps its old icon.
        if (more_apps == null || binding == null) return;
        if (!TextUtils.isEmpty(more_apps.getIcon()))
            Picasso.get().load(more_apps.getIcon()).into(binding.ivIcon);
        binding.tvTitle.setText(more_apps.getTitle());
        binding.tvDescription.setText(more_apps.getDescription());
        binding.itemContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // getLaunchIntentForPackage returns null for a missing package or one without a
                // launcher activity. resolveActivity confirms that an activity can still take the
                // intent.
                Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(more_apps.getPackagename());
                if (intent != null && intent.resolveActivity(getContext().getPackageManager()) != null) {
                    // NEW_TASK allows the launch from a context that is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } else {
                    // The fallback passes the whole entry to MoreAppActivity under more_app.
                    Intent intent1 = new Intent(getContext(), MoreAppActivity.class);
                    intent1.putExtra("more_app", more_apps);
                    getContext().startActivity(intent1);
                }
            }
        });
        // The theme is applied last, so the colors match the current setting each time an item is
        // bound.
        updateTheme();
    }
}
