package free.xs.hx.holder;

import free.xs.hx.model.bean.CollBookBean;

public class CheckedCollBook {
    public boolean checked;
    public CollBookBean book;

    public CheckedCollBook(boolean b, CollBookBean book){
        this.checked=b;
        this.book=book;
    }
}
