/*
 * Holds books collected by the self-service machine until arrangeBooks takes them all and clears
 * it.
 */
import java.util.ArrayList;
import java.util.HashMap;

public class SelfMachine {
    private BookGroup bookGroup;


    public SelfMachine() {
        this.bookGroup = new BookGroup();
    }

    public void inOneBook(Book book) {
        bookGroup.inOneBook(book);
    }

    public HashMap<String, ArrayList<Book>> getAllBooks() {
        return bookGroup.getAllBooks();
    }

    public void clearAllBooks() {
        bookGroup.clearAllBooks();
    }
}
