/*
 * Shows one configured game entry as a title and an icon loaded by Picasso. Tapping it opens
 * MoreAppActivity with the entry under the extra key ig_game.
 */
package launcher.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrefen.openlauncher.activity.MoreAppActivity;
import com.huyanh.base.dao.BaseConfig;
import com.squareup.picasso.Picasso;

import databinding.GameItemBinding;

public class GameItemView extends FrameLayout {

    private GameItemBinding binding;

    public GameItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = GameItemBinding.inflate(li);
        LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        addView(binding.getRoot(), lp);
    }

    public void setItem(BaseConfig.ig_games ig_games) {
        // A null entry leaves the view unchanged.
        if (ig_games == null || binding == null) return;
        // An empty icon URL skips loading, so a reused view keeps its previous image.
        if (!TextUtils.isEmpty(ig_games.getIcon()))
            Picasso.get().load(ig_games.getIcon()).into(binding.ivIcon);
        binding.tvTitle.setText(ig_games.getTitle());
        binding.itemContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), MoreAppActivity.class);
                // MoreAppActivity reads the entry back under this key, so both sides must use the
                // same name.
                intent.putExtra("ig_game", ig_games);
                getContext().startActivity(intent);
            }
        });
    }
}
