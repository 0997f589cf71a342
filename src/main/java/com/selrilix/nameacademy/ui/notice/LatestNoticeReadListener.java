/*
 * Single-method callback that a notice dialog calls after recording its notice as seen.
 */
package com.selrilix.nameacademy.ui.notice;

@FunctionalInterface
public interface LatestNoticeReadListener {
    void onLatestNoticeRead();
}
