/*
 * Persists values by string key in Paper's default book, initialising Paper from the given context
 * in the constructor. A read falls back to its default when the key is missing or Paper throws,
 * and the error is logged. Writing null deletes the key, so a later read returns the default.
 */
package com.sylara.core.state;

import android.content.Context;

import com.sylara.dependencies.logging.Logger;

import io.paperdb.Book;
import io.paperdb.Paper;
import io.paperdb.PaperDbException;

import java.util.List;

public class Storage {
    Book paperBook;
    Context context;

    public Storage(Context context) {
        this.context = context;

        Paper.init(context);
        paperBook = Paper.book();
    }

    public List<String> getAllKeys(){
        return paperBook.getAllKeys();
    }

    public <T> T read(String key) {
        return read(key, null);
    }

    public <T> T read(String key, T defaultValue) {
        try {
            // The cast is unchecked: a stored value of another type surfaces as ClassCastException
            // where the caller uses it, not here.
            T value = (T) paperBook.read(key, defaultValue);
            return value;
        } catch (PaperDbException e) {
            Logger.e(e);
            return defaultValue;
        }
    }

    public <T> void write(String key, T value) {
        if (value == null) {
            paperBook.delete(key);
        } else {
            paperBook.write(key, value);
        }
    }



    public boolean hasKey(String key) {
        return paperBook.exist(key);
    }

    public void delete(String key) {
        paperBook.delete(key);
    }

    /**
     * Removes every key in the book, not just one.
     */
    public void destroy() {
        paperBook.destroy();
    }

}
