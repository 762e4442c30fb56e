/*
 * Writes a name and value through KeyValueDatabase: the first pair in a list loaded from it that
 * has the same name is updated, and if none has it a new row is inserted. updateEntry and putEntry
 * each hand off to the other only in the case the other handles, so at most one hop happens.
 */
package com.alrorex.db;

import java.util.List;

public class KeyValueEditor {

    private KeyValueDatabase database;

    public KeyValueEditor(KeyValueDatabase db){
        database = db;
    }

    public void updateEntry(List kviList, String name, String value){

        boolean hasEntry = false;
        for (Object obj : kviList) {
            KeyValuePair kvi = (KeyValuePair) obj;

            if(kvi.getName().equals(name)){
                kvi.setValue(value);
                database.update(kvi);
                hasEntry = true;
                break;
            }
        }
        if(! hasEntry)
            putEntry(kviList, name, value);
    }

    public void putEntry(List kviList, String name, String value){
        boolean hasEntry = false;
        for (Object obj : kviList) {
            KeyValuePair kvi = (KeyValuePair) obj;

            if(kvi.getName().equals(name)){
                hasEntry = true;
                break;
            }
        }
        if(hasEntry)
            updateEntry(kviList, name, value);
        else{
            KeyValuePair kvi = new KeyValuePair(name, value);
            database.insert(kvi);
            // kviList is not changed and this result is not kept, so the new pair shows up only in
            // a list loaded later.
            database.loadAll();
        }
    }
}
