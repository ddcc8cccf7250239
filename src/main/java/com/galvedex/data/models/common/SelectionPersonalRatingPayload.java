package com.galvedex.data.models.common;

/**
 * Stateless marker; the private constructor leaves INSTANCE as its sole instance.
 */
public final class SelectionPersonalRatingPayload {
    public static final SelectionPersonalRatingPayload INSTANCE = new SelectionPersonalRatingPayload();
    private SelectionPersonalRatingPayload() {}
}
