package free.xs.hx.holder;

public class TextHolder {
    public String text;
    public TextHolder(String text){
        this.text=text;
    }
}
