/*
 * Reference to one document: its key together with the Firestore instance it belongs to, which
 * BatchWriter.set validates.
 */
package store;

import com.google.firebase.firestore.FirebaseFirestore;

import storemodel.DocKey;

public class DocRef {
    public final FirebaseFirestore firestore;
    public final DocKey key;

    public DocRef(FirebaseFirestore firestore, DocKey key) {
        this.firestore = firestore;
        this.key = key;
    }
}
