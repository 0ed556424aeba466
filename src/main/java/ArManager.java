/*
 * Wraps one BookGroup that stores books under their type-id key. Callers merge whole maps in, take
 * single copies out by key, read the live map, or empty it.
 */
import java.util.ArrayList;
import java.util.HashMap;

public class ArManager {
    private BookGroup bookGroup;

    public ArManager() {
        bookGroup = new BookGroup();
    }

    public void mergeBooks(HashMap<String, ArrayList<Book>> booksFromOut) {
        bookGroup.mergeBooks(booksFromOut);
    }

    public Book outOneBook(String typeId) {
        return bookGroup.outOneBook(typeId);
    }

    public HashMap<String, ArrayList<Book>> getAllBooks() {
        return bookGroup.getAllBooks();
    }

    public void clearAllBooks() {
        bookGroup.clearAllBooks();
    }
}
