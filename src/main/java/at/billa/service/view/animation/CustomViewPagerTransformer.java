/*
 * Animates ViewPager pages in one of eight styles, chosen once in the constructor. The pager calls
 * transformPage for each visible page with its position relative to the current page: 0 is
 * centered, -1 is one page to the left and 1 is one page to the right. Each style sets rotation,
 * alpha, translation or scale from that position. Several styles reset these properties outside
 * their active range so a page returns to its normal look. BIG_BOX splits its work into the
 * visibility, size and rotation helpers at the end.
 */
package at.billa.service.view.animation;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPagerTransformer implements ViewPager.PageTransformer {
    public enum TransformType {
        FLOW,
        DEPTH,
        ZOOM,
        SLIDE_OVER,
        PARALLAX,
        ROTATION,
        MUTATION,
        BIG_BOX
    }

    private final TransformType mTransformType;
    public CustomViewPagerTransformer(TransformType transformType) {
        mTransformType = transformType;
    }

    public void transformPage(View view, float position) {
        switch (mTransformType) {
            case FLOW:
                // Rotation is proportional to position: 0.5 gives -15° and -1 gives 30°.
                view.setRotationY(position * -30f);
                break;

            case DEPTH:
                // Only the page coming in from the right is changed. Translating by
                // -position*width cancels the pager's slide, so the page stays behind and fades
                // and shrinks instead. At 0.5 it has alpha 0.5 and scale 0.875.
                if (position > 0 && position < 1) {
                    view.setTranslationX(view.getWidth() * -position);
                    view.setAlpha(1-position);

                    float scaleFactor = 0.75f + (1 - Math.abs(position)) * 0.25f;
                    view.setScaleX(scaleFactor);
                    view.setScaleY(scaleFactor);
                } else {
                    view.setAlpha(1);
                    view.setTranslationX(0);
                    view.setScaleX(1);
                    view.setScaleY(1);
                }
                break;

            case ZOOM:
                if (position >= -1 && position <= 1) {
                    // Scale never goes below 0.85, and alpha maps scale 0.85..1 onto 0.5..1. At
                    // position 0.1 the scale is 0.9 and alpha is about 0.667.
                    float scaleFactor = Math.max(0.85f, 1 - Math.abs(position));
                    view.setAlpha(0.5f + ((scaleFactor - 0.85f) / (1-0.85f)) * (1 - 0.5f));

                    float vMargin =  view.getHeight() * (1 - scaleFactor) / 2;
                    float hMargin = view.getWidth() * (1 - scaleFactor) / 2;

                    // The shift pulls the shrunken page back toward the center from whichever side
                    // it is on.
                    view.setTranslationX(position < 0 ? hMargin - vMargin / 2 : -hMargin + vMargin / 2);

                    view.setScaleX(scaleFactor);
                    view.setScaleY(scaleFactor);
                } else {
                    view.setAlpha(1);
                    view.setTranslationX(0);
                    view.setScaleX(1);
                    view.setScaleY(1);
                }
                break;

            case SLIDE_OVER:
                // Only the page leaving to the left is changed. At -0.5 the scale is 0.85 + 0.5 *
                // 0.15 = 0.925, alpha is 0.5, and the offset of width*0.5 holds the page in place
                // while the next page slides over it.
                if (position < 0 && position > -1) {
                    float scaleFactor = 0.85f + (Math.abs(Math.abs(position) - 1)) * (1 - 0.85f);
                    view.setAlpha(Math.max(MIN_ALPHA, 1 - Math.abs(position)));
                    final float width = view.getWidth();
                    float offset = -width * position;

                    if (offset <= -width) {
                        offset = 0;
                    }
                    view.setTranslationX(offset);

                    view.setScaleX(scaleFactor);
                    view.setScaleY(scaleFactor);
                } else {
                    view.setAlpha(1);
                    view.setTranslationX(0);
                    view.setScaleX(1);
                    view.setScaleY(1);
                }
                break;

            case PARALLAX:
                // Both neighbours fade and shrink the same way. The translation is the width-based
                // offset divided by 1.4, so with width 1000 at position 0.5 the page moves by
                // about -357 instead of -500.
                if (position > 0 && position < 1) {
                    view.setAlpha(1 - position);

                    float scaleFactor = 0.75f + (1 - Math.abs(position)) * 0.25f;
                    view.setScaleX(scaleFactor);
                    view.setScaleY(scaleFactor);

                    float offset = view.getWidth() * -position;
                    view.setTranslationX(offset / 1.4f);
                } else if (position < 0 && position > -1) {
                    view.setAlpha(1 + position);

                    float scaleFactor = 0.75f + (1 - Math.abs(position)) * 0.25f;
                    view.setScaleX(scaleFactor);
                    view.setScaleY(scaleFactor);

                    float offset = view.getWidth() * position;
                    view.setTranslationX(offset / 1.4f);
                } else {
                    view.setAlpha(1);
                    view.setScaleX(1);
                    view.setScaleY(1);
                    view.setTranslationX(0);
                }
                break;

            case ROTATION:
                final int width = view.getWidth();
                final int height = view.getHeight();
                final int degree = 90;

                view.setPivotX(width / 2f);
                // degree/2 is the integer 45 and tan(45°) is 1, so the pivot lies width/2 below
                // the bottom edge and pages swing around a point under the pager.
                view.setPivotY(height + ((float) Math.tan(Math.toRadians(degree / 2)) / 2) * width);
                // Pages more than one page away are hidden with alpha 0 and no rotation.
                if (position < -1) { // [-Infinity,-1)
                    view.setRotation(0);
                    view.setAlpha(0);
                } else  if (position <= 1) { // [-1,1]
                    // Cancelling the slide lets the rotation around the low pivot alone move the
                    // page; at 0.5 it turns 45°.
                    view.setTranslationX(-position * width);
                    view.setRotation(degree * position);
                    view.setAlpha(Math.max(MIN_ALPHA, 1 - Math.abs(position) / 3));
                } else { // (1,+Infinity]
                    view.setRotation(0);
                    view.setAlpha(0);
                }
                break;

            case MUTATION:
                // The leaving left page scales and fades as in SLIDE_OVER and also rotates by
                // 90*position, which is -45° at -0.5.
                if (position < 0 && position > -1) {
                    float scaleFactor = 0.85f + (Math.abs(Math.abs(position) - 1)) * (1 - 0.85f);
                    view.setAlpha(Math.max(MIN_ALPHA, 1 - Math.abs(position)));
                    float offset = -view.getWidth() * position;

                    if (offset > -view.getWidth()) {
                        view.setRotation(90 * position);
                    } else {
                        offset = view.getWidth() * position / 2;
                    }

                    view.setTranslationX(offset);
                    view.setScaleX(scaleFactor);
                    view.setScaleY(scaleFactor);
                } else {
                    view.setAlpha(1);
                    view.setRotation(0);
                    // Any other page moves by half its position in widths, so with width 800 at
                    // position 1 it is shifted 400.
                    view.setTranslationX(view.getWidth() * position / 2);
                    view.setScaleX(1);
                    view.setScaleY(1);
                }
                break;

            case BIG_BOX:
                // x runs from 1 at the center to 0 one page away; position 0.25 gives 0.75.
                float x = 1 - Math.abs(position);
                // A large camera distance keeps the Y rotation from showing strong perspective
                // distortion.
                final Float cameraDist = 60000f;

                view.setCameraDistance(cameraDist);
                setVisibility(view, position);
                setSize(view, position, x);
                setRotation(view, position, x);
                break;

            default:
                break;
        }
    }

    /**
     * The lowest alpha used by SLIDE_OVER, ROTATION and MUTATION.
     */
    final static float MIN_ALPHA = 0.35f;

    private void setVisibility(View view, float position) {
        // Only pages within half a page of the center stay visible.
        if (position >= 0.5d || position <= -0.5d) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }
    private void setSize(View view, float position, float x) {
        // Positions 0 and 1 keep full size; any other position scales by x, so -0.25 gives 0.75.
        if (position == 0 || position == 1) {
            view.setScaleX(1);
        } else {
            view.setScaleX(x);
        }
        if (position == 0 || position == 1) {
            view.setScaleY(1);
        } else {
            view.setScaleY(x);
        }
    }
    private void setRotation(View view, float position, float x) {
        // The sign depends on which side the page is on. At 0.25, x is 0.75 and the Y rotation is
        // -315°, which looks the same as 45°. At position 0 it is 360°, a full turn that looks
        // unrotated.
        if (position > 0) {
            view.setRotationY(-180 * (1+x));
        } else {
            view.setRotationY(180 * (1+x));
        }
    }
}
