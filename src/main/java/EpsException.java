/**
 * Unchecked exception that carries only a message.
 */
public class EpsException extends RuntimeException
{
  public EpsException(String s)
    {
      super(s);
    }
}
