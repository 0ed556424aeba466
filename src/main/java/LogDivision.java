/*
 * Collects books in a BookGroup under their type-id key, resetting each copy's broken flag to
 * false as it arrives. The live map can be read and emptied.
 */
import java.util.ArrayList;
import java.util.HashMap;

public class LogDivision {
    private BookGroup bookGroup;

    public LogDivision() {
        bookGroup = new BookGroup();
    }

    public void inOneBook(Book book) {
        book.setIfBroken(false);
        bookGroup.inOneBook(book);
    }

    public HashMap<String, ArrayList<Book>> getAllBooks() {
        return bookGroup.getAllBooks();
    }

    public void clearAllBooks() {
        bookGroup.clearAllBooks();
    }
}
