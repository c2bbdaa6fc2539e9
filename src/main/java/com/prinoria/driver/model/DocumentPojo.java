package com.prinoria.driver.model;

import java.io.File;

/**
 * A document the driver uploads on the add-documents screen: its shown name and the photo taken
 * for it, null until one is chosen.
 */
public class DocumentPojo {

    private String document_name;
    private File file;

    public DocumentPojo(String document_name) {
        this.document_name = document_name;
    }

    public String getDocument_name() {
        return document_name;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
