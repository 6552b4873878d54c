package com.dradetor.mobile.hospitalregister.chenfang.function;

/**
 * One classroom of Classroom's list. The page shows the classroom text line by line and calls no
 * member of its items.
 */
public class ClassroomItem {
}
