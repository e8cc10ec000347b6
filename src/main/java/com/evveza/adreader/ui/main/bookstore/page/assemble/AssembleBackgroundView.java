/*
 * Shows a cover image as a background, optionally tinted by a gradient layer whose color comes
 * from the cover itself. loadBackground starts a Glide bitmap load. In palette mode, the loaded
 * bitmap, or the bundled default cover if loading fails, goes through Palette. Its most populous
 * swatch is matched to the nearest of sixteen preset colors in an HSV cone, and GradientView
 * paints that color. A generation counter drops palette results from loads that a newer call has
 * replaced.
 */
package com.evveza.adreader.ui.main.bookstore.page.assemble;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evveza.adreader.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AssembleBackgroundView extends FrameLayout {
    /**
     * Preset tints: the gradient color is always one of these, never the raw cover color.
     */
    private static String[] PALETTE_COLORS = {
            "#8f4e4e",
            "#806969",
            "#9c6451",
            "#866c63",
            "#544268",
            "#655d6e",
            "#4b667c",
            "#768693",
            "#47717d",
            "#61767c",
            "#355c42",
            "#526e5c",
            "#836d49",
            "#83765f",
            "#474242",
            "#6a6363"
    };
  
    // 顶部渐变区域高度
    private int gradientHeight = 63;
    ImageView coverImage;
    GradientView gradientView;
    String dominantColor;
    /**
     * Bumped by each loadBackground call; a palette result is applied only if the value it
     * captured still matches.
     */
    private int loadGeneration;
  
    /**
     * Shared with GradientView.onDraw, which switches it between a shader and a plain color.
     */
    private Paint paint = new Paint();
  
    public AssembleBackgroundView(@NonNull Context context) {
        super(context);
        initViews(context, null);
    }
  
    public AssembleBackgroundView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }
  
    public AssembleBackgroundView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }
  
    /**
     * Reads the first styled attribute as the gradient height in pixels, keeping 63 if it is
     * absent. The gradient view is added second, so it draws over the cover.
     */
    void initViews(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AssembleBackgroundView);
            gradientHeight = typedArray.getDimensionPixelSize(0, 63);
            typedArray.recycle();
        }
      
        coverImage = new ImageView(context);
        LayoutParams params = new LayoutParams(-1, -1);
        addView(coverImage, params);
      
        gradientView = new GradientView(context);
        addView(gradientView, -1, -1);
    }
  
    /**
     * Palette mode shows the gradient layer and derives its color; otherwise the layer is hidden
     * and only the stretched image shows.
     */
    public void loadBackground(String url, boolean usePalette) {
        if (usePalette) {
            gradientView.setVisibility(VISIBLE);
        } else {
            gradientView.setVisibility(GONE);
        }
        coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // Captured by the listener. Any later call raises loadGeneration and makes this load's
        // palette result stale.
        final int generation = ++loadGeneration;
        // RGB_565 uses half the memory of ARGB_8888 per pixel but drops alpha.
        Glide.with(coverImage)
             .asBitmap()
             .load(url)
             .format(DecodeFormat.PREFER_RGB_565)
             .listener(new RequestListener<Bitmap>() {
                 // Returning false lets Glide also put the bitmap into coverImage, so the image
                 // shows in both modes.
                 @Override
                 public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                     if (usePalette) {
                         paletteFromBitmap(resource);
                     } else {
                         coverImage.setImageBitmap(resource);
                     }
                     return false;
                 }
              
                 // In palette mode, the gradient is colored from the bundled default cover but the
                 // method returns false, leaving the failure to the target. In the other mode, the
                 // default cover is set here and true is returned, so Glide leaves it in place.
                 @Override
                 public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                     if (usePalette) {
                         Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.default_cover);
                         paletteFromBitmap(bm);
                     } else {
                         coverImage.setImageResource(R.drawable.default_cover);
                     }
                     return !usePalette;
                 }
              
                 // Splits a packed color into red, green and blue and ignores alpha: 0x112233
                 // gives 17, 34, 51.
                 private int[] toRgb(int color) {
                     return new int[]{
                             (color >> 16) & 0xff,
                             (color >> 8) & 0xff,
                             color & 0xff
                     };
                 }
              
                 // Integer.decode accepts a leading # as a hex prefix. A string it cannot parse
                 // yields null, and the caller skips that preset.
                 private int[] rgbFromHex(String color) {
                     try {
                         int hex = Integer.decode(color);
                         return toRgb(hex);
                     } catch (Exception e) {
                         e.printStackTrace();
                     }
                     return null;
                 }
              
                 // Palette generation runs asynchronously and reports back later, by which time a
                 // newer load may have started.
                 private void paletteFromBitmap(Bitmap bitmap) {
                     Palette.from(bitmap).generate(palette -> {
                         if (generation == loadGeneration) {
                             applyPalette(palette);
                         }
                     });
                 }
              
                 // 取封面占比最大的颜色，在预设色中找HSV空间距离最近的一个
                 private void applyPalette(Palette palette) {
                     // A null palette leaves the gradient as it was.
                     if (palette == null) {
                         return;
                     }
                     // Swatches are sorted by pixel population, largest first. Nothing is applied
                     // if the palette found no swatches.
                     List<Palette.Swatch> list = new ArrayList<>(palette.getSwatches());
                     if (list.isEmpty()) {
                         return;
                     }
                     Collections.sort(list, (o1, o2) -> o2.getPopulation() - o1.getPopulation());
                     // Only the top swatch is compared; the others are ignored.
                     int[] coverRgb = toRgb(list.get(0).getRgb());
                     List<ColorDistance> distances = new ArrayList<>(PALETTE_COLORS.length);
                     for (String s : PALETTE_COLORS) {
                         int[] rgb = rgbFromHex(s);
                         if (rgb != null) {
                             // Cone constants: a = cos 30° × 100 ≈ 86.6 scales the height axis,
                             // and b = sin 30° × 100 = 50 scales the radius.
                             double lightnessRate = 100;
                             double angle = Math.PI / 6; // 30度
                             double a = Math.cos(angle) * lightnessRate;
                             double b = Math.sin(angle) * lightnessRate;
                          
                             HsvColor coverHsv = new HsvColor(coverRgb);
                             HsvColor colorHsv = new HsvColor(rgb);
                          
                             // Maps HSV to a point in a cone: the radius is value × saturation ×
                             // 50, the angle is the hue in radians, and the height is (1 − value)
                             // × 86.6. White (v 1, s 0) lands at the origin and black (v 0) at
                             // height 86.6, so dark colors sit far from bright ones whatever their
                             // hue.
                             double xxx = coverHsv.value * b * coverHsv.saturation * Math.cos(coverHsv.hue / 180F * Math.PI);
                             double yyy = coverHsv.value * b * coverHsv.saturation * Math.sin(coverHsv.hue / 180F * Math.PI);
                             double zzz = (1 - coverHsv.value) * a;
                         
                             double x2 = colorHsv.value * b * colorHsv.saturation * Math.cos(colorHsv.hue / 180F * Math.PI);
                             double y2 = colorHsv.value * b * colorHsv.saturation * Math.sin(colorHsv.hue / 180F * Math.PI);
                             double z2 = (1 - colorHsv.value) * a;
                             // The straight-line distance between the cover's point and the
                             // preset's point.
                             double distance = Math.sqrt(Math.pow(xxx - x2, 2) + Math.pow(yyy - y2, 2) + Math.pow(zzz - z2, 2));

                             distances.add(new ColorDistance(s, distance));
                         }
                     }
                     // Sorts in ascending order, so index 0 is the nearest preset. Equal distances
                     // keep their preset order because Collections.sort is stable.
                     Collections.sort(distances, (o1, o2) -> {
                         if (Double.compare(o1.distance, o2.distance) == 0) {
                             return 0;
                         }
                         return o1.distance < o2.distance ? -1 : 1;
                     });
                     // Stored as a hex string and passed on; setColor ignores it when it matches
                     // the current color.
                     dominantColor = distances.get(0).colorHex;
                     gradientView.setColor(dominantColor);
                 }
              
                 // Color.colorToHSV gives hue in degrees from 0 to 360, and saturation and value
                 // from 0 to 1. Alpha is forced to opaque.
                 class HsvColor {
                     float hue;
                     float saturation;
                     float value;
                  
                     HsvColor(int[] believeHmmColor) {
                         float[] hsv = new float[3];
                         Color.colorToHSV(Color.argb(255, believeHmmColor[0], believeHmmColor[1], believeHmmColor[2]), hsv);
                         hue = hsv[0];
                         saturation = hsv[1];
                         value = hsv[2];
                     }
     
                 }
              
                 // Pairs a preset string with its distance, so the sorted list yields the string
                 // directly.
                 class ColorDistance {
                     String colorHex;
                     double distance;
                  
                     ColorDistance(String colorHex, double distance) {
                         this.colorHex = colorHex;
                         this.distance = distance;
                     }
                 }
             }).into(coverImage);
    }
  
    /**
     * Draws a vertical gradient over the top gradientHeight pixels and a solid band of the same
     * color below it. Nothing is drawn until setColor first succeeds.
     */
    private class GradientView extends View {
        int[] colors;
        LinearGradient gradient;
        String currentColor;

        public GradientView(Context context) {
            super(context);
        }

        /**
         * A null or unchanged color is ignored, so repeated results do not rebuild the shader.
         * Replacing # with #88 adds alpha 0x88: #112233 becomes #88112233, about half transparent.
         */
        public void setColor(String colorWithAlpha) {
            if (colorWithAlpha != null && !colorWithAlpha.equals(currentColor)) {
                currentColor = colorWithAlpha;
                colors = new int[]{Color.parseColor(colorWithAlpha.replace("#", "#88")), Color.parseColor(colorWithAlpha)};
                // Runs from the half-transparent color at y 0 to the opaque one at gradientHeight.
                // MIRROR tiling matters only outside that range, which onDraw never paints with
                // the shader.
                gradient = new LinearGradient(0, 0, 0, gradientHeight, colors, null, Shader.TileMode.MIRROR);
                invalidate();
            }
        }
      
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (gradient == null || colors == null) {
                return;
            }
            // The shader is removed after the top band, so the lower rectangle uses the plain
            // opaque color.
            paint.setShader(gradient);
            canvas.drawRect(0, 0, getWidth(), gradientHeight, paint);
            paint.setShader(null);
          
            paint.setColor(colors[1]);
            canvas.drawRect(0, gradientHeight, getWidth(), getHeight(), paint);
        }
    }
}
