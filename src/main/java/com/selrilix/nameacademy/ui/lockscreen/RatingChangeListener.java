/*
 * Reports a title row's index and its updated comment after a vote.
 */
package com.selrilix.nameacademy.ui.lockscreen;

import com.selrilix.nameacademy.model.Comment;

@FunctionalInterface
public interface RatingChangeListener {
    void onRatingChanged(int index, Comment comment);
}
