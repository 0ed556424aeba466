/*
 * Keeps books in a map from a "type-id" key to a list of copies, the common store that shelves,
 * managers and divisions each wrap. Copies enter by bulk creation, one at a time, or by merging
 * another map. They leave one at a time from the front of a key's list. Counts can be read per
 * exact key, or summed over every key that shares a type prefix.
 */
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BookGroup {
    private HashMap<String, ArrayList<Book>> allBooks;

    public BookGroup() {
        allBooks = new HashMap<>();
    }

    public void addBooks(String typeId, int num, String schoolId, boolean ifSharable) {
        // When num is positive the key must contain a hyphen; the first part becomes each copy's
        // type and the second its id, so "A-0001" gives type "A" and id "0001".
        String[] subString = typeId.split("-");
        ArrayList<Book> books = allBooks.get(typeId) == null ? new ArrayList<>() : allBooks.get(typeId);

        for (int i = 0; i < num; i++) {
            Book book = new Book(subString[0], subString[1], schoolId, ifSharable);
            books.add(book);
        }
        // This put registers a new key or reuses the same list for an existing one; with num zero
        // or less an empty list is still stored under the key.
        allBooks.put(typeId, books);
    }

    public int getBookNumInId(String typeId) {
        if (allBooks.get(typeId) == null) {
            return 0;
        }
        return allBooks.get(typeId).size();
    }

    /**
     * Only the part before the first hyphen is compared, so copies under "A-1" and "A-2" both
     * count toward a query for "A-9".
     */
    public int getBookNumInType(String typeId) {
        String[] subString = typeId.split("-");
        String type = subString[0];

        int sum = 0;
        for (Map.Entry<String, ArrayList<Book>> e : allBooks.entrySet()) {
            String[] keySubString = e.getKey().split("-");
            if (type.equals(keySubString[0])) {
                sum += e.getValue().size();
            }
        }
        return sum;
    }

    public Book outOneBook(String typeId) {
        // Null, not an exception, signals that no copy is left for the key; an emptied list stays
        // in the map.
        if (allBooks.get(typeId) == null || allBooks.get(typeId).size() == 0) {
            return null;
        }
        // Taking from index 0 while inOneBook appends at the end makes each key's list first-in,
        // first-out.
        Book book = allBooks.get(typeId).get(0);
        allBooks.get(typeId).remove(0);

        return book;
    }

    public void inOneBook(Book book) {
        // The key is rebuilt from the book's own type and id, so a copy rejoins the list it was
        // created under.
        String typeId = book.getType() + "-" + book.getId();
        if (allBooks.get(typeId) == null) {
            ArrayList<Book> books = new ArrayList<>();
            books.add(book);
            allBooks.put(typeId, books);
        } else {
            allBooks.get(typeId).add(book);
        }
    }

    public void mergeBooks(HashMap<String, ArrayList<Book>> booksFromOut) {
        for (Map.Entry<String, ArrayList<Book>> e : booksFromOut.entrySet()) {
            if (allBooks.get(e.getKey()) == null) {
                // A new key adopts the caller's list object itself, so later changes to that list
                // show up in both maps; an existing key gets the copies appended instead.
                allBooks.put(e.getKey(), e.getValue());
            } else {
                ArrayList<Book> bookNowIn = allBooks.get(e.getKey());
                bookNowIn.addAll(e.getValue());
            }
        }
    }

    /**
     * Returns the live map, not a copy, so a caller that edits or clears it changes this group.
     */
    public HashMap<String, ArrayList<Book>> getAllBooks() {
        return allBooks;
    }

    public void clearAllBooks() {
        allBooks.clear();
    }
}
