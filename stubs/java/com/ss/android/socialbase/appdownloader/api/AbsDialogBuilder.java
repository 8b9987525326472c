// Stand-in for the ByteDance downloader's AbsDialogBuilder: the base of its dialog builders.
package com.ss.android.socialbase.appdownloader.api;

public abstract class AbsDialogBuilder implements DialogBuilder {
}
