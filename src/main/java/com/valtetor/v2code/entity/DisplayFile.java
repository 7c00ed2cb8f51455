/*
 * Mutable holder for a displayed file: a numeric id, a selection flag, a name and a list of
 * class/value pairs carried by the nested type. Fields are read and written only through plain
 * getters and setters, with no validation or copying of the list.
 */
package com.valtetor.v2code.entity;

import java.io.Serializable;
import java.util.List;

public class DisplayFile {
    /**
     * Public and non-final, so reassigning it changes the name given to instances created
     * afterwards, while existing instances keep theirs.
     */
    public static String FILE_DEFAULT_NAME = "renririo";
    private long id;
    boolean choice;
    String name = FILE_DEFAULT_NAME;
    /**
     * Null until setDrawableBeans is called; toString then prints "null".
     */
    List<DrawableClass> drawableBeans;

    public long getId() {
        return id;
    }
    /**
     * Returns the id as decimal text, e.g. id 42 gives "42", so it always mirrors getId.
     */
    public String getExternalUriType() {
        return Long.toString(id);
    }
    public void setId(long id) {
        this.id = id;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DrawableClass> getDrawableBeans() {
        return drawableBeans;
    }

    public void setDrawableBeans(List<DrawableClass> drawableBeans) {
        this.drawableBeans = drawableBeans;
    }

    @Override
    public String toString() {
        return "DisplayFile{" +
                "id=" + id +
                ", choice=" + choice +
                ", name='" + name + '\'' +
                ", drawableBeans=" + drawableBeans +
                '}';
    }

    /**
     * Only this nested pair implements Serializable, not DisplayFile itself.
     */
    public static class DrawableClass implements Serializable {
        public String classname;
        public String value;


        public DrawableClass(String classname,String value) {
            this.classname = classname;
            this.value = value;
        }
    }
}
