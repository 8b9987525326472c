package com.manager.request;

import com.ad.lib.AdRequest;
import com.manager.FullType;

/**
 * The request of a full-screen video ad of one kind.
 */
public class FullScreenRequest extends AdRequest {

    public FullScreenRequest(FullType fullType) {
        // Each FullType's text is appended, so each kind gets its own code ID.
        codeId = "YOUR_FULL_SCREEN_CODE_ID_" + fullType;
    }
}
