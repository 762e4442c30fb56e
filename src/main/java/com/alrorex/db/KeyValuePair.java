/*
 * Holds one keyvalue row: its id, name and value. loadAll sets id from the table, while the
 * two-argument constructor used for inserts leaves it 0, since SQLite assigns the id.
 */
package com.alrorex.db;

public class KeyValuePair {

    int id;
    String name;
    String value;

    public KeyValuePair(){
    }
    public KeyValuePair(String name, String value){
        super();
        this.name = name;
        this.value = value;
    }

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }
    public void setValue(String value) {
        this.value = value;
    }
    public String getValue() {
        return value;
    }

}
