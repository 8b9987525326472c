package com.ad.lib;

/**
 * Holds the callback an ad's interaction reports its show, click, close and error to.
 */
public class AdInteractionHelper {

    /**
     * Every interaction reports through these four calls, so an implementer must provide all of
     * them.
     */
    public interface Callback {

        void onShow();

        void onClick();

        void onClose();

        void onError();
    }
}
