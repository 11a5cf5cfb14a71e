/*
 * Stand-in for RxFFmpeg's io.microshow.rxffmpeg.player.MeasureHelper (not served by any
 * registry): the fit model the app passes to RxFFmpegPlayerView.setController, and the size of
 * the picture that model gives inside the view.
 */
package io.microshow.rxffmpeg.player;

public class MeasureHelper {

    public enum FitModel {
        /** The whole picture inside the view, aspect ratio kept, centred. */
        FM_DEFAULT
    }

    private MeasureHelper() {
    }

    /** {width, height} of a videoWidth x videoHeight picture fitted into viewWidth x viewHeight. */
    static int[] fit(FitModel model, int viewWidth, int viewHeight, int videoWidth, int videoHeight) {
        if (videoWidth <= 0 || videoHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return new int[]{viewWidth, viewHeight};
        }
        // FM_DEFAULT: scale by the smaller of the two ratios
        if ((long) viewWidth * videoHeight <= (long) viewHeight * videoWidth) {
            return new int[]{viewWidth, (int) ((long) viewWidth * videoHeight / videoWidth)};
        }
        return new int[]{(int) ((long) viewHeight * videoWidth / videoHeight), viewHeight};
    }
}
