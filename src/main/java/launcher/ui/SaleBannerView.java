/*
 * Overlay sale banner with a pulsing icon and a two-step tap. After construction the button scales
 * in and a loop starts: the icon grows to 1.1 over 600 ms, then, if the view is still visible, a
 * ring expands and fades while the icon shrinks back over 400 ms and the grow step repeats. The
 * first tap stops the loop, shrinks the button, re-anchors the card and label into a wider layout
 * and restarts the pulse. Any later tap shrinks the button and then sends the overlay service the
 * "ACION_REMOVE_ALL_EXT" action.
 */
package launcher.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.ralrefen.openlauncher.service.OverlayService;
import com.launcher.launcher2022.R;

import databinding.SaleBannerBinding;

import baseutil.DimensionUtils;

import helper.AppSettings;

public class SaleBannerView extends FrameLayout {
    private SaleBannerBinding binding;
    /**
     * False until the first tap has changed the layout. After that, taps send the overlay service
     * action instead.
     */
    private boolean transitionDone = false;

    public SaleBannerView(Context context) {
        super(context);
        setupViews();
    }

    /**
     * Expands the ring to twice its size at 0.4 alpha over 400 ms. It then resets the ring to
     * scale 1.1, full alpha and GONE, so the next pulse starts from the same state.
     */
    private void fadeOutRing() {
        binding.pulseRing.animate().setDuration(400)
                .scaleX(2f).scaleY(2f).alpha(.4f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        binding.pulseRing.setScaleX(1.1f);
                        binding.pulseRing.setScaleY(1.1f);
                        binding.pulseRing.setAlpha(1f);
                        binding.pulseRing.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        binding.pulseRing.setVisibility(View.VISIBLE);
                    }
                }).start();
    }

    private void startPulseAnimation() {
        binding.pulseIcon.animate().setDuration(600)
                .scaleX(1.1f).scaleY(1.1f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The loop only continues while this view is visible. Once the view is
                        // hidden, the chain stops here until something starts it again.
                        if (getVisibility() == View.VISIBLE) {
                            fadeOutRing();
                            scaleBackAndPulse();
                        }
                    }
                }).start();
    }

    private void scaleBackAndPulse() {
        binding.pulseIcon.animate().setDuration(400)
                .scaleX(1f).scaleY(1f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        startPulseAnimation();
                    }
                }).start();
    }

    private void setupViews() {
        var inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = SaleBannerBinding.inflate(inflater);
        addView(binding.getRoot(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are cleared before cancelling, so the end callbacks of the pulse chain
                // cannot restart it during the transition.
                binding.pulseRing.animate().setListener(null).cancel();
                binding.pulseIcon.animate().setListener(null).cancel();
                binding.button.animate().scaleX(0).scaleY(0).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        // Only the first completed shrink performs the layout change.
                        // transitionDone is set here, so later taps take the else branch.
                        if (!transitionDone) {
                            transitionDone = true;

                            var constraints = new ConstraintSet();
                            constraints.clone(binding.container);
                            constraints.connect(binding.card.getId(), ConstraintSet.LEFT, binding.startAnchor.getId(), ConstraintSet.RIGHT);
                            constraints.connect(binding.card.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                            constraints.connect(binding.label.getId(), ConstraintSet.LEFT, binding.button.getId(), ConstraintSet.LEFT);
                            constraints.connect(binding.label.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                            constraints.applyTo(binding.container);

                            binding.label.setText(R.string.floating_help_center_ext_acc_cc);
                            // The label now starts at the button's left edge, and 72 dp of left
                            // padding moves its text past that start.
                            binding.label.setPadding(DimensionUtils.dpToPx(getContext(), 72), 0, DimensionUtils.dpToPx(getContext(), 16), 0);

                            // Posted so the button grows back and the pulse restarts after the new
                            // constraints have been applied.
                            post(this::restoreIcon);

                        } else {
                            OverlayService.startServiceExt(getContext(), "ACION_REMOVE_ALL_EXT");
                        }
                    }

                    private void restoreIcon() {
                        binding.button.animate().scaleX(1).scaleY(1).setListener(null).start();
                        startPulseAnimation();
                    }
                }).start();
            }
        });

        var cardParams = (ConstraintLayout.LayoutParams) binding.card.getLayoutParams();
        // Half the top inset, using integer division. An inset of 48 px gives 24 px, while 0 or 1
        // gives 0 and falls back to 16 dp.
        cardParams.topMargin = AppSettings.getInstance().getTopInset() / 2;
        if (cardParams.topMargin == 0) {
            cardParams.topMargin = DimensionUtils.dpToPx(getContext(), 16);
        }

        // Posted so the scale-in and the first pulse run on the UI thread after construction
        // finishes.
        post(this::animateSaleIn);
    }

    private void animateSaleIn() {
        binding.button.animate().scaleX(1).scaleY(1).setListener(null).start();
        startPulseAnimation();
    }
}
