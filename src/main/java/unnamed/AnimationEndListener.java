/*
 * Keeps two light animations looping by restarting each one from its end callback. The same
 * listener must be attached to both animation sets. It stops restarting once the activity is
 * finishing.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import com.telmetec.MiniMainActivity;

/** 箭头的光一轮结束后再开始，直到界面关闭 */
public class AnimationEndListener implements Animation.AnimationListener {
	private final MiniMainActivity activity;
	private final ImageView leftLight;
	private final ImageView rightLight;
	private final AnimationSet fadeInAnim;
	private final AnimationSet rightSlideAnim;

	public AnimationEndListener(MiniMainActivity activity, ImageView leftLight, ImageView rightLight,
			AnimationSet fadeInAnim, AnimationSet rightSlideAnim) {
		this.activity = activity;
		this.leftLight = leftLight;
		this.rightLight = rightLight;
		this.fadeInAnim = fadeInAnim;
		this.rightSlideAnim = rightSlideAnim;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Without this check the loop would keep restarting after the screen closes.
		if (activity.isFinishing()) {
			return;
		}
		// Compares by identity: the fade-in set restarts on the left light, and any other
		// animation restarts the right slide on the right light.
		if (animation == fadeInAnim) {
			leftLight.startAnimation(fadeInAnim);
		} else {
			rightLight.startAnimation(rightSlideAnim);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
