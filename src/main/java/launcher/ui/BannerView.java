/*
 * Full-size banner view that shows one of six images chosen by position. setPosition reads the
 * configured banner URL list and loads the URL at that index with Glide, showing the matching
 * bundled drawable as a placeholder. When the list has no entry at that index, it shows the
 * bundled drawable directly.
 */
package launcher.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.launcher.launcher2022.R;

import databinding.BannerBinding;

import java.util.ArrayList;

import config.ConfigManager;

public class BannerView extends FrameLayout {
    private BannerBinding binding;

    public BannerView(Context context) {
        super(context);
        setupViews();
    }

    private void setupViews() {
        var inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = BannerBinding.inflate(inflater);
        var params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(binding.getRoot(), params);
    }

    public void setPosition(int position) {
        var banner = new ArrayList<String>();
        // Any exception while reading the config leaves the list empty, so every position falls
        // back to its bundled drawable.
        try {
            banner.addAll(ConfigManager.getInstance().getConfig().getReferer_link().getBanner());
        } catch (Exception e) {
            // ignore
        }

        // Each case needs a size greater than its index. With two URLs, position 1 loads the
        // second URL and position 3 shows sm_banner4. Positions outside 0 to 5 leave the image as
        // it was.
        switch (position) {
            case 0:
                if (banner.size() > 0) {
                    Glide.with(getContext()).load(banner.get(0)).placeholder(R.drawable.sm_banner1).into(binding.image);
                } else {
                    binding.image.setImageResource(R.drawable.sm_banner1);
                }
                break;

            case 1:
                if (banner.size() > 1) {
                    Glide.with(getContext()).load(banner.get(1)).placeholder(R.drawable.sm_banner2).into(binding.image);
                } else {
                    binding.image.setImageResource(R.drawable.sm_banner2);
                }
                break;

            case 2:
                if (banner.size() > 2) {
                    Glide.with(getContext()).load(banner.get(2)).placeholder(R.drawable.sm_banner3).into(binding.image);
                } else {
                    binding.image.setImageResource(R.drawable.sm_banner3);
                }
                break;

            case 3:
                if (banner.size() > 3) {
                    Glide.with(getContext()).load(banner.get(3)).placeholder(R.drawable.sm_banner4).into(binding.image);
                } else {
                    binding.image.setImageResource(R.drawable.sm_banner4);
                }
                break;

            case 4:
                if (banner.size() > 4) {
                    Glide.with(getContext()).load(banner.get(4)).placeholder(R.drawable.sm_banner5).into(binding.image);
                } else {
                    binding.image.setImageResource(R.drawable.sm_banner5);
                }
                break;

            case 5:
                if (banner.size() > 5) {
                    Glide.with(getContext()).load(banner.get(5)).placeholder(R.drawable.sm_banner6).into(binding.image);
                } else {
                    binding.image.setImageResource(R.drawable.sm_banner6);
                }
                break;
        }
    }
}
