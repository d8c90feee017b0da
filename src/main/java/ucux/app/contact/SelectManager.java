package ucux.app.contact;

import java.util.ArrayList;
import java.util.List;

import ucux.impl.IContactBook;

/**
 * The receivers picked so far, shared by the send screen and the receiver picker (one per
 * process).
 */
public class SelectManager {

    private static final SelectManager sInstance = new SelectManager();

    private final List<IContactBook> books = new ArrayList<>();

    public static SelectManager getInstance() {
        return sInstance;
    }

    public synchronized List<IContactBook> getBooks() {
        return new ArrayList<>(books);
    }

    public synchronized void setBooks(List<IContactBook> list) {
        books.clear();
        if (list != null) books.addAll(list);
    }

    public synchronized boolean hasData() {
        return !books.isEmpty();
    }

    public synchronized void clearAll() {
        books.clear();
    }
}
