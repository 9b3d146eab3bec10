package com.kika.kikaguide.moduleBussiness;

/** The data of an answer that carries none, such as a submitted or deleted theme. */
public class EmptyBean {
}
