package game.data;

import lifecycle.Disposable;

import java.io.DataInputStream;

/**
 * 가변하는 데이터를 불러올 수 있는 클래스들의 상위 인터페이스이다.
 *
 */
public interface Deserializable extends Disposable {

    /**
     * 데이터를 읽는다.
     *
     * @param stream 읽으려는 데이터 버퍼
     * @return 읽기를 한 객체를 반환
     * @throws Exception 읽기를 실패했을 때
     */
    public Deserializable readFrom(DataInputStream stream) throws Exception;

}
