/*
 * Fills an SVGA ranking-up animation with live data once its file has been parsed, then plays it a
 * single time. The parser calls onComplete with the parsed entity. The method builds a dynamic
 * entity that binds two avatar bitmaps and six text layouts to named keys, wraps both in a
 * drawable on the held image view and starts it. The six texts are read from fields of the owning
 * dialog at that moment, so they must be set before parsing finishes. A parse error is ignored and
 * the view is left as it was.
 */
package com.pritania.dialog;

import android.graphics.Bitmap;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;

class RankingUpCompletion implements SVGAParser.ParseCompletion {

    /**
     * Owning dialog. It is read only when the parse completes, for its six text fields and for its
     * resources.
     */
    final RankingUpDialog dialog;
    final SVGAImageView svgaRankingUp;
    /**
     * Bitmaps put into the animation's "avatarone" and "avatartwo" image slots.
     */
    final Bitmap avatarOne;
    final Bitmap avatarTwo;

    RankingUpCompletion(RankingUpDialog dialog, SVGAImageView rankingUp, Bitmap avatarOneOne, Bitmap avatarOneTwo) {
        this.dialog = dialog;
        svgaRankingUp = rankingUp;
        avatarOne = avatarOneOne;
        avatarTwo = avatarOneTwo;
    }

    @Override
    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
        // With no target view, the parsed entity is dropped and nothing plays.
        if (svgaRankingUp != null) {
            // Each key given to this entity must match a layer name in the parsed file for its
            // image or text to replace that layer.
            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
            //替换图片
            dynamicEntity.setDynamicImage(avatarOne, "avatarone");
            dynamicEntity.setDynamicImage(avatarTwo, "avatartwo");
            //动态文本
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(dialog.myRanking);
            // Colours the whole text white, from index 0 to its length. Each of the six dialog
            // text fields must be non-null, since the builder is created from it.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(dialog.getResources().getColor(R.color.white)), 0, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            TextPaint textPaintone = new TextPaint();
            textPaintone.setTextSize(16);
            // TextPaint sizes are in pixels. The shadow has radius 3, an offset of 2 px right and
            // 2 px down, and colour 0x7f000000, which is black with alpha 0x7f of 0xff, so about
            // half opaque.
            textPaintone.setShadowLayer(3, 2, 2, 0x7f000000);
            textPaintone.setFakeBoldText(true);
            // The width argument is the text's character count used as a pixel width: for a rank
            // of "128" it is 3.
            dynamicEntity.setDynamicText(
                    new StaticLayout(spannableStringBuilder, 0, spannableStringBuilder.length(), textPaintone, spannableStringBuilder.length(), Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false), "tankone");
            SpannableStringBuilder spannableStringBuildertwo = new SpannableStringBuilder(dialog.otherRanking);
            spannableStringBuildertwo.setSpan(new ForegroundColorSpan(dialog.getResources().getColor(R.color.white)), 0, spannableStringBuildertwo.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            TextPaint textPainttwo = new TextPaint();
            textPainttwo.setTextSize(16);
            textPainttwo.setShadowLayer(3, 2, 2, 0x7f000000);
            textPainttwo.setFakeBoldText(true);
            dynamicEntity.setDynamicText(
                    new StaticLayout(spannableStringBuildertwo, 0, spannableStringBuildertwo.length(), textPainttwo, spannableStringBuildertwo.length(), Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false), "ranktwo");
            //动态文本
            SpannableStringBuilder spannableStringBuilders = new SpannableStringBuilder(dialog.myName);
            spannableStringBuilders.setSpan(new ForegroundColorSpan(dialog.getResources().getColor(R.color.white)), 0, spannableStringBuilders.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            TextPaint textPaints = new TextPaint();
            textPaints.setTextSize(16);
            textPaints.setShadowLayer(3, 2, 2, 0x7f000000);
            textPaints.setFakeBoldText(true);

            // Names are laid out with normal alignment, unlike the centred ranks and counts.
            dynamicEntity.setDynamicText(
                    new StaticLayout(spannableStringBuilders, 0, spannableStringBuilders.length(), textPaints, spannableStringBuilders.length(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false), "nameone");
            SpannableStringBuilder spannableStringBuildersTwo = new SpannableStringBuilder(dialog.otherName);
            spannableStringBuildersTwo.setSpan(new ForegroundColorSpan(dialog.getResources().getColor(R.color.white)), 0, spannableStringBuildersTwo.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            TextPaint textPaintsTwo = new TextPaint();
            textPaintsTwo.setTextSize(16);
            textPaintsTwo.setShadowLayer(3, 2, 2, 0x7f000000);
            textPaintsTwo.setFakeBoldText(true);
            dynamicEntity.setDynamicText(
                    new StaticLayout(spannableStringBuildersTwo, 0, spannableStringBuildersTwo.length(), textPaintsTwo, spannableStringBuildersTwo.length(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false), "nametwo");
            //动态文本
            SpannableStringBuilder spannableStringBuilderbs = new SpannableStringBuilder(dialog.myCount);
            spannableStringBuilderbs.setSpan(new ForegroundColorSpan(dialog.getResources().getColor(R.color.white)), 0, spannableStringBuilderbs.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            TextPaint textPaintbs = new TextPaint();
            textPaintbs.setTextSize(16);
            textPaintbs.setShadowLayer(3, 2, 2, 0x7f000000);
            textPaintbs.setFakeBoldText(true);
            dynamicEntity.setDynamicText(
                    new StaticLayout(spannableStringBuilderbs, 0, spannableStringBuilderbs.length(), textPaintbs, spannableStringBuilderbs.length(), Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false), "flloorone");
            SpannableStringBuilder spannableStringBuilderbsTwo = new SpannableStringBuilder(dialog.otherCount);
            spannableStringBuilderbsTwo.setSpan(new ForegroundColorSpan(dialog.getResources().getColor(R.color.white)), 0, spannableStringBuilderbsTwo.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            TextPaint textPaintbsTwo = new TextPaint();
            textPaintbsTwo.setTextSize(16);
            textPaintbsTwo.setShadowLayer(3, 2, 2, 0x7f000000);
            textPaintbsTwo.setFakeBoldText(true);
            dynamicEntity.setDynamicText(
                    new StaticLayout(spannableStringBuilderbsTwo, 0, spannableStringBuilderbsTwo.length(), textPaintbsTwo, spannableStringBuilderbsTwo.length(), Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false), "floortwo");
            // The drawable pairs the parsed frames with the overrides; setLoops(1) makes the
            // animation play once and stop.
            SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
            svgaRankingUp.setImageDrawable(drawable);
            svgaRankingUp.setLoops(1);
            svgaRankingUp.startAnimation();
        }
    }

    /**
     * Parse failures are ignored: the view keeps whatever it showed before and no animation
     * starts.
     */
    @Override
    public void onError() {

    }
}
