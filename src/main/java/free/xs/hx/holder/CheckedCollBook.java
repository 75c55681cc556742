package free.xs.hx.holder;

import free.xs.hx.model.bean.CollBookBean;

public class CheckedCollBook {
    public boolean checked;
    public CollBookBean book;

    public CheckedCollBook(boolean checked, CollBookBean book){
        this.checked=checked;
        this.book=book;
    }
}
