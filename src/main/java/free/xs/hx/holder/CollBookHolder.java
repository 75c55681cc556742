package free.xs.hx.holder;

import free.xs.hx.model.bean.CollBookBean;

public class CollBookHolder {
    public CollBookBean book;
    public CollBookHolder(CollBookBean book){
        this.book=book;
    }
}
