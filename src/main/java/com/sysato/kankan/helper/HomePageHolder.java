/*
 * A mutable box for the cached home page; it starts as an empty NoteResponse.
 */
package com.sysato.kankan.helper;

import com.sysato.kankan.model.NoteResponse;

class HomePageHolder
{
    NoteResponse homePage;

    HomePageHolder()
    {
        homePage = new NoteResponse();
    }
}
