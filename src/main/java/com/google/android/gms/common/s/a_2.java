/*
 * Wraps a cursor and exposes the window operations of the AbstractWindowedCursor beneath it. The
 * constructor peels CursorWrapper layers to find that cursor and rejects any other type. Window
 * calls and onMove then go straight to the inner cursor, bypassing any wrappers in between.
 */
package com.google.android.gms.common.s;

import android.database.AbstractWindowedCursor;
import android.database.CrossProcessCursor;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.CursorWrapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


@com.google.android.gms.common.annotation.KeepForSdk
public class a_2 extends CursorWrapper implements CrossProcessCursor {
    private AbstractWindowedCursor a;

    @com.google.android.gms.common.annotation.KeepForSdk
    public a_2(@NonNull Cursor cursor) {
        super(cursor);
        int depth = 0;

        // Unwrap nested wrappers, at most 10 levels deep.
        while(depth < 10 && cursor instanceof CursorWrapper) {
            cursor = ((CursorWrapper)cursor).getWrappedCursor();
            ++depth;
        }

        // If ten layers are peeled and the result is still a CursorWrapper, it fails this check
        // and the constructor throws.
        if (cursor instanceof AbstractWindowedCursor) {
            this.a = (AbstractWindowedCursor)cursor;
        } else {
            String className = cursor.getClass().getName();
            StringBuilder message = new StringBuilder("Unknown type: ");
            message.append(className);
            // The message names the concrete class that was found.
            throw new IllegalArgumentException(message.toString());
        }
    }

    @com.google.android.gms.common.annotation.KeepForSdk
    public void a(@Nullable CursorWindow window) {
        // Replaces the inner cursor's window; a null window is passed through unchanged.
        this.a.setWindow(window);
    }

    @Override
    @com.google.android.gms.common.annotation.KeepForSdk
    public void fillWindow(int position, @NonNull CursorWindow window) {
        this.a.fillWindow(position, window);
    }

    @Override
    @Nullable
    @com.google.android.gms.common.annotation.KeepForSdk
    public CursorWindow getWindow() {
        return this.a.getWindow();
    }

    @Override
    public final boolean onMove(int oldPosition, int newPosition) {
        return this.a.onMove(oldPosition, newPosition);
    }

    @Override
    @NonNull
    public final Cursor getWrappedCursor() {
        // Returns the inner windowed cursor, not the cursor given to the constructor, so callers
        // that unwrap this reach the windowed cursor directly.
        return this.a;
    }
}
