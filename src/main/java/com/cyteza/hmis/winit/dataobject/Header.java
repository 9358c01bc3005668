/*
 * Four column captions, visible only within this package, bound by their exact field names.
 */
package com.cyteza.hmis.winit.dataobject;

class Header {
    public String Column1;

    public String Column2;

    public String Column3;

    public String Column4;
}
